package com.telrilor.app.entity.php.mine;

/**
 * One entry of the member page's menu (assets/mine_gridview_content.json): its title and icon, the
 * screen class it opens (or a web page when webview is "1") and whether it needs a login ("0").
 */
public class MineMenuItemEntity {
    private String title;
    private String img;
    private String i;
    private String login;
    private String webview;
    private String destination;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getWebview() {
        return webview;
    }

    public void setWebview(String webview) {
        this.webview = webview;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
