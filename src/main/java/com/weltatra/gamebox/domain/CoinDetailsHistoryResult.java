/*
 * Response holder for a paged list: a top-level string a and a body c that carries the entries
 * plus the paging numbers.
 */
package com.weltatra.gamebox.domain;

import java.util.List;

public class CoinDetailsHistoryResult {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    /**
     * Body of the response; now_page and total_page stay 0 if never assigned.
     */
    public static class CBean {
        private List<ListsBean> lists;
        private int now_page, total_page;

        public List<ListsBean> getLists() {
            return lists;
        }

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        /**
         * One entry; all six fields are strings and have getters only.
         */
        public static class ListsBean {
            private String avatar, qishu, nickname, treasure_time, num, treasure_code;

            public String getAvatar() {
                return avatar;
            }

            public String getQishu() {
                return qishu;
            }

            public String getNickname() {
                return nickname;
            }

            public String getTreasure_time() {
                return treasure_time;
            }

            public String getNum() {
                return num;
            }

            public String getTreasure_code() {
                return treasure_code;
            }
        }
    }
}
