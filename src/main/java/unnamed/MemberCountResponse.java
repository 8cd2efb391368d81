package unnamed;

/** The conference's member limit for the organisation, as the server answers it. */
public class MemberCountResponse {
    public boolean businessOrgMember;
    public int amount;
    public String amountTips;
}
