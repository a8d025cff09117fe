INSERT INTO tita_tag (id, gid, val, tcode, tname) VALUES ('10', 1, '匹配', 'GAME_MATE_MODE', '匹配');
INSERT INTO tita_tag (id, gid, val, tcode, tname) VALUES ('11', 1, '排位', 'GAME_MATE_MODE', '排位');
INSERT INTO tita_tag (id, gid, val, tcode, tname) VALUES ('20', 2, '匹配', 'GAME_MATE_MODE', '匹配');
INSERT INTO tita_tag (id, gid, val, tcode, tname) VALUES ('21', 2, '排位', 'GAME_MATE_MODE', '排位');
INSERT INTO tita_tag (id, gid, val, tcode, tname) VALUES ('30', 3, '匹配', 'GAME_MATE_MODE', '匹配');
INSERT INTO tita_tag (id, gid, val, tcode, tname) VALUES ('31', 3, '排位', 'GAME_MATE_MODE', '排位');
