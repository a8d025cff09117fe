// Stand-in for the qiudai backend (not available): the /qd/ endpoints, by the names the app's RequestClient posts to.
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.time.LocalDate;
import java.time.Period;
import java.util.Map;
import java.util.Random;

final class QiudaiApi {

    /** Seven-segment masks of the digits 0-9 (bits: top, upper right, lower right, bottom, lower left, upper left, middle). */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final Random RANDOM = new Random();

    private QiudaiApi() {
    }

    static void register(StandInServer s) {
        State state = s.state;
        // picture captcha: a new code per sessionId, drawn as a PNG
        s.qiudai.put("web/api/user/verification", r -> {
            String code = digits(4);
            state.captchas.put(r.param("sessionId"), code);
            return new StandInServer.Blob("image/png", captcha(code, r.intParam("width", 120), r.intParam("height", 40)));
        });
        // SMS code: the picture code of the session must match; the sent code is kept per phone
        s.qiudai.put("sendCode", r -> {
            String picCode = state.captchas.remove(r.param("sessionId"));
            if (picCode == null || !picCode.equalsIgnoreCase(r.param("picCode"))) {
                return new StandInServer.Reply(400, "图片验证码错误");
            }
            state.codes.put(r.param("phone"), digits(6));
            return null;
        });
    }

    /** Age in whole years from the user's birthday (yyyy-MM-dd); 20 where no birthday is known. */
    static int age(Map<String, Object> user) {
        Object birthday = user.get("birthday");
        if (birthday == null || !birthday.toString().matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return 20;
        }
        return Period.between(LocalDate.parse(birthday.toString().substring(0, 10)), LocalDate.now()).getYears();
    }

    static String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    private static byte[] captcha(String code, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        int cell = width / (code.length() + 1), w = cell * 3 / 4, h = height * 3 / 5, t = Math.max(2, cell / 8), y = height / 5;
        for (int i = 0; i < code.length(); i++) {
            int x = cell / 2 + i * cell + (cell - w) / 2;
            int[][] rects = {{x, y, w, t}, {x + w - t, y, t, h / 2}, {x + w - t, y + h / 2, t, h / 2}, {x, y + h - t, w, t},
                    {x, y + h / 2, t, h / 2}, {x, y, t, h / 2}, {x, y + (h - t) / 2, w, t}};
            g.setColor(new Color(RANDOM.nextInt(128), RANDOM.nextInt(128), RANDOM.nextInt(128)));
            for (int k = 0; k < 7; k++) {
                if ((SEGMENTS[code.charAt(i) - '0'] >> k & 1) != 0) {
                    g.fillRect(rects[k][0], rects[k][1], rects[k][2], rects[k][3]);
                }
            }
            g.drawLine(RANDOM.nextInt(width), 0, RANDOM.nextInt(width), height);
        }
        g.dispose();
        return StandInServer.png(image);
    }
}
