/*
 * Plain data model of an album: name and id, plus a photos page holding paging cursors, a next
 * link and a list of photos, each with an id and image variants of source URL, height and width.
 */
package com.jallelor.cupist.data.model.facebook;

import java.util.List;

/**
 * just prepare for FacebookAlbum
 */

public class FacebookAlbum {
    public String name;
    public String id;

    public Photos photos;

    public static class Photos {
        public Paging paging;
        public List<Data> data;

        public static class Paging {
            public Cursors cursors;
            public String next;

            public static class Cursors {
                public String before;
                public String after;
            }
        }

        public static class Data {
            public List<Images> images;
            public String id;

            public static class Images {
                public String source;
                public int height;
                public int width;
            }
        }
    }
}
