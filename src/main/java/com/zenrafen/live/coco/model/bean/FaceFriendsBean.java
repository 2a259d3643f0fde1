package com.zenrafen.live.coco.model.bean;

import java.util.List;

/**
 * Facebook's list of invitable friends.
 */
public class FaceFriendsBean {
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private String id;
        private String name;
        private PictureBean picture;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public PictureBean getPicture() {
            return picture;
        }
    }

    public static class PictureBean {
        private DataBean data;

        public DataBean getData() {
            return data;
        }
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
