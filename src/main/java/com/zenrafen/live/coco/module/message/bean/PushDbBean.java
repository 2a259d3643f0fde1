package com.zenrafen.live.coco.module.message.bean;

import java.util.List;

/**
 * The stored rows the server pushes: one DataBeanX per table (message, relation, block).
 */
public class PushDbBean {
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private String table;
        private List<DataBean> data;

        public String getTable() {
            return table;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private long date;
            private String selfname;
            private String username;
            private String nickname;
            private String avatar;
            private int gender;
            private String message;
            private String image;
            private int type;
            private int read;
            private int sender;
            private int read2;

            public long getDate() {
                return date;
            }

            public String getSelfname() {
                return selfname;
            }

            public String getUsername() {
                return username;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getGender() {
                return gender;
            }

            public String getMessage() {
                return message;
            }

            public String getImage() {
                return image;
            }

            public int getType() {
                return type;
            }

            public int getRead() {
                return read;
            }

            public int getSender() {
                return sender;
            }

            public int getRead2() {
                return read2;
            }
        }
    }
}
