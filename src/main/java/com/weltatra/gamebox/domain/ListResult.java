/*
 * Response for list screens. ListItemAdapter accepts it only when a is "1", and then shows the
 * rows in c.
 */
package com.weltatra.gamebox.domain;

import java.util.List;

public class ListResult {
    private String a, b;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * One row. ListItemAdapter renders these fields, and GameDealFragment forwards six of them to
     * DealPayActivity.
     */
    public static class CBean {
        private String id, title, content, time, pic, gamename, price, status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getPic() {
            return pic;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPrice() {
            return price;
        }

        public String getStatus() {
            return status;
        }
    }
}
