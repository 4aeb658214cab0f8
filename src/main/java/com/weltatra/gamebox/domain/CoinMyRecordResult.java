/*
 * Response holder for a paged record list: a string a, and a body c that holds the entries and the
 * page numbers.
 */
package com.weltatra.gamebox.domain;

import java.util.List;

public class CoinMyRecordResult {
    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private List<ListsBean> lists;
        /**
         * The page numbers default to 0 if the response never assigns them.
         */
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
         * One record. qid and id are ints, while the other seven fields, treasure included, are
         * strings.
         */
        public static class ListsBean {
            private int qid, id;
            private String index_big_pic, title, qishu, time, my_num, flag, treasure;

            public int getQid() {
                return qid;
            }

            public int getId() {
                return id;
            }

            public String getIndex_big_pic() {
                return index_big_pic;
            }

            public String getTitle() {
                return title;
            }

            public String getQishu() {
                return qishu;
            }

            public String getTime() {
                return time;
            }

            public String getMy_num() {
                return my_num;
            }

            public String getFlag() {
                return flag;
            }

            public String getTreasure() {
                return treasure;
            }
        }
    }
}
