/*
 * Builds the absolute endpoint strings the request code posts to, each made by appending a
 * relative path to one shared base address.
 */
package com.weltatra.gamebox.network;

public class HttpUrl {
    public static final String
            URL_RELEASE = System.getProperty("gamebox.server", "http://127.0.0.1:8090/"),
            COIN_RECORD = URL_RELEASE + "treasure/records",
            COIN_NOW = URL_RELEASE + "treasure/now",
            COIN_HISTORY = URL_RELEASE + "treasure/history",
            GAME_DETAIL = URL_RELEASE + "game/detail",
            GAME_BOOK = URL_RELEASE + "game/book",
            GAME_DOWN = URL_RELEASE + "game/down",
            WELFARE = URL_RELEASE + "game/welfare",
            NEW_SERVER = URL_RELEASE + "game/servers",
            GAME_DEALS = URL_RELEASE + "game/deals",
            COMMENTS = URL_RELEASE + "game/comments",
            COMMENT_SEND = URL_RELEASE + "comment/send",
            QUESTIONS = URL_RELEASE + "game/questions",
            ANSWERS = URL_RELEASE + "question/answers",
            QUESTION_SEND = URL_RELEASE + "question/send",
            DEAL_RECORDS = URL_RELEASE + "deal/records",
            PUSH = URL_RELEASE + "push/reg",
            SPLASH = URL_RELEASE + "splash",
            TASKS = URL_RELEASE + "task/list",
            TASK_ACHIEVE = URL_RELEASE + "task/achieve",
            PAY = URL_RELEASE + "pay/";
}
