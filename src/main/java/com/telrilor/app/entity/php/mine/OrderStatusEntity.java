package com.telrilor.app.entity.php.mine;

/**
 * One order-state cell of the mine tabs (assets/mine_order.json): its title and the mipmap name of its icon.
 */
public class OrderStatusEntity {
    private String title;
    private String img;

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
