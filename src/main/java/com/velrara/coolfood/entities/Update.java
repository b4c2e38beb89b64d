/*
 * Serializable upgrade record holding an id, a message, a target version string, a URL and a force
 * flag. Each field is filled and read through accessors without validation.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 升级信息.
 */
public class Update implements Serializable {

    private static final long serialVersionUID = -516935503975760551L;

    private int     id;
    private String  message;
    private boolean isForce;
    private String  targetVersion;
    private String  url;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getTargetVersion() {
        return targetVersion;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForce() {
        return isForce;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The flag is written through setIsForce but read through isForce(), so the setter and getter
     * names do not pair up.
     */
    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
