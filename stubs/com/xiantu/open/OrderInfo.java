/*
 * Stand-in for the channel SDK's order (outside code, not on any registry): the setters SIM calls,
 * and the game's order number for a test to read.
 */
package com.xiantu.open;

public class OrderInfo {

    private String productName;
    private String productDesc;
    private float productPrice;
    private String cpNumber;
    private String gameServerId;
    private String gameServerName;
    private String gameUserId;
    private String gameUserName;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductPrice(float productPrice) {
        this.productPrice = productPrice;
    }

    public void setCpNumber(String cpNumber) {
        this.cpNumber = cpNumber;
    }

    public String getCpNumber() {
        return cpNumber;
    }

    public void setGameServerId(String gameServerId) {
        this.gameServerId = gameServerId;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public void setGameUserName(String gameUserName) {
        this.gameUserName = gameUserName;
    }
}
