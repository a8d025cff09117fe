package com.gartavo.qiudai.module.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultBean implements Serializable {
    private List<ChatroomsBean> chatrooms = new ArrayList<>();

    public List<ChatroomsBean> getChatrooms() {
        return chatrooms;
    }

    public static class ChatroomsBean implements Serializable {
        private String roomid;
        private String roomNo;
        private String name;

        public String getRoomid() {
            return roomid;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public String getName() {
            return name;
        }
    }
}
