/*
 * Holds one game's details under c: texts, counts, a score, video info and a list of strings named
 * fuli. The root and both nested classes implement Serializable, because Java serialization throws
 * NotSerializableException on any non-serializable object reachable from the root.
 */
package com.weltatra.gamebox.domain;

import java.io.Serializable;
import java.util.List;

public class GameDetail implements Serializable {
    private CBean c;

    public CBean getC() {
        return c;
    }

    /**
     * ActivityGameDetailBinding stores this as its game variable, and GameIntroduceFragment shows
     * its content in a text view.
     */
    public static class CBean implements Serializable {
        private String id,
                gamename,
                gamenotice,
                gamesize,
                downloadnum,
                pic1,
                picheader,
                scorenumbertotal,
                weburl,
                openurl,
                apkname,
                content;
        /**
         * The numeric fields are primitives, so they read 0 rather than null when never assigned.
         */
        private int video, commentsnum, dealnum;
        private float scoreavg;
        private VideolistsBean videolists;
        /**
         * Serializing fuli succeeds only if the list object stored here is itself serializable.
         */
        private List<String> fuli;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGamenotice() {
            return gamenotice;
        }

        public String getGamesize() {
            return gamesize;
        }

        public String getDownloadnum() {
            return downloadnum;
        }

        public String getPic1() {
            return pic1;
        }

        public String getPicheader() {
            return picheader;
        }

        public String getScorenumbertotal() {
            return scorenumbertotal;
        }

        public String getWeburl() {
            return weburl;
        }

        public String getOpenurl() {
            return openurl;
        }

        public String getApkname() {
            return apkname;
        }

        public String getContent() {
            return content;
        }

        public int getVideo() {
            return video;
        }

        public int getCommentsnum() {
            return commentsnum;
        }

        public int getDealnum() {
            return dealnum;
        }

        public float getScoreavg() {
            return scoreavg;
        }

        public VideolistsBean getVideolists() {
            return videolists;
        }

        public List<String> getFuli() {
            return fuli;
        }

        /**
         * One url and one picture link, Serializable for the same reason as the enclosing classes.
         */
        public static class VideolistsBean implements Serializable {
            private String url, pic;

            public String getUrl() {
                return url;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
