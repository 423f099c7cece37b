// Stand-in for the Uniu SDK host: the purchase that the game asks for.
package com.uniu.sdk;

public class PayParams {
    private String orderId, deviceId, accountId, roleId, serverId, productId;

    public String getOrderId() { return orderId; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getDeviceId() { return deviceId; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public String getAccountId() { return accountId; }

    public void setAccountId(String accountId) { this.accountId = accountId; }

    public String getRoleId() { return roleId; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public String getServerId() { return serverId; }

    public void setServerId(String serverId) { this.serverId = serverId; }

    public String getProductId() { return productId; }

    public void setProductId(String productId) { this.productId = productId; }
}
