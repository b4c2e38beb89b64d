// Stand-in for the LeanCloud feedback module's Comment; not the real SDK.
package com.avos.avoscloud.feedback;

import com.avos.avoscloud.AVFile;

/**
 * One message of a feedback thread: from the user, or a reply from the developers (DEV), with an
 * optional attachment.
 */
public class Comment {

    public enum CommentType {
        DEV, USER
    }

    private final String content;
    private final CommentType commentType;
    private final AVFile attachment;

    /** A text comment from the user. */
    public Comment(String content) {
        this(content, CommentType.USER, null);
    }

    public Comment(String content, CommentType commentType, AVFile attachment) {
        this.content = content;
        this.commentType = commentType;
        this.attachment = attachment;
    }

    public String getContent() {
        return content;
    }

    public CommentType getCommentType() {
        return commentType;
    }

    /** The attached file, or null when the comment has none. */
    public AVFile getAttachment() {
        return attachment;
    }
}
