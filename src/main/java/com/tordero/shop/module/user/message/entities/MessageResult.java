/*
 * Holds a page name and a list of messages, each carrying an id, a type, text content and a send
 * time kept as a string.
 */
package com.tordero.shop.module.user.message.entities;

import java.util.List;

public class MessageResult {

    public String pageName;
    public List<MessageBean> message;

    public static class MessageBean {

        public int id;
        public String type;
        public String content;
        public String sendTime;
    }
}
