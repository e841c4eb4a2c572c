/*
 * Plain holder of one group's fields with a getter and setter for each and no logic or checks. The
 * ids are kept as strings even though T_GROUPS declares group_id and group_user_id INTEGER.
 * groupPosition is the only int field, mirroring the INTEGER group_position column. Unset strings
 * stay null.
 */
package app.model;

/**
 * One row of T_GROUPS.
 */
public class Group {
    private String groupId, groupUserId, groupName, groupIcon, groupColor;
    private int groupPosition;

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getGroupUserId() { return groupUserId; }
    public void setGroupUserId(String groupUserId) { this.groupUserId = groupUserId; }
    public int getGroupPosition() { return groupPosition; }
    public void setGroupPosition(int groupPosition) { this.groupPosition = groupPosition; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getGroupIcon() { return groupIcon; }
    public void setGroupIcon(String groupIcon) { this.groupIcon = groupIcon; }
    public String getGroupColor() { return groupColor; }
    public void setGroupColor(String groupColor) { this.groupColor = groupColor; }
}
