/*
 * Response for the task list: a string a, and rows in c that TaskAdapter displays.
 */
package com.weltatra.gamebox.domain;

import java.util.List;

public class TaskResult {
    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * One task row; id and tid are strings like the rest.
     */
    public static class CBean {
        private String id, tid, title, excerpt, finished, score;

        public String getId() {
            return id;
        }

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getFinished() {
            return finished;
        }

        public String getScore() {
            return score;
        }

        /**
         * finished and score are the only mutable fields. TaskAdapter derives the label and the
         * selection from finished on the next bind.
         */
        public void setFinished(String finished) {
            this.finished = finished;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
