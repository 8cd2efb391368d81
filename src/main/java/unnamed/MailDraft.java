package unnamed;

/** A draft of the mail account: its server id and body (html and text; null when not yet loaded). */
public class MailDraft {
    public String serverId;
    public String subject;
    public String htmlContent;
    public String textContent;
    public java.util.List<com.alibaba.alimei.sdk.model.AddressModel> to;
    public java.util.List<com.alibaba.alimei.sdk.model.AddressModel> cc;
    public java.util.List<com.alibaba.alimei.sdk.model.AddressModel> bcc;

    @Override
    public String toString() {
        return "MailDraft{serverId=" + serverId + ", subject=" + subject + ", htmlContent=" + htmlContent
                + ", textContent=" + textContent + "}";
    }
}
