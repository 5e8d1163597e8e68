// Stand-in for the CIM push client SDK (not served here): only the members this app calls.
package com.farsunset.cim.sdk.android.model;

import java.io.Serializable;

/** A pushed message with a title and a text content. */
public class Message implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
