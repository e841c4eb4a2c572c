/*
 * Holds one website with a getter and setter per column and no logic. websitePosition is the only
 * int field, mirroring the INTEGER website_position column that orders the list. The id and the
 * group are strings although website_id is declared INTEGER, and unset strings remain null.
 */
package app.model;

/**
 * One row of T_WEBSITES.
 */
public class Website {
    private String websiteId, websiteGroup, websiteTitle, websiteUrl;
    private int websitePosition;

    public String getWebsiteId() { return websiteId; }
    public void setWebsiteId(String websiteId) { this.websiteId = websiteId; }
    public int getWebsitePosition() { return websitePosition; }
    public void setWebsitePosition(int websitePosition) { this.websitePosition = websitePosition; }
    public String getWebsiteGroup() { return websiteGroup; }
    public void setWebsiteGroup(String websiteGroup) { this.websiteGroup = websiteGroup; }
    public String getWebsiteTitle() { return websiteTitle; }
    public void setWebsiteTitle(String websiteTitle) { this.websiteTitle = websiteTitle; }
    public String getWebsiteUrl() { return websiteUrl; }
    public void setWebsiteUrl(String websiteUrl) { this.websiteUrl = websiteUrl; }
}
