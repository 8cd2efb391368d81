/*
 * Adapts an EpSessionHeader extension to the session header plug-in callbacks, forwarding its
 * lifecycle calls only in the home session. attach must run first. It stores the host and, in the
 * home session, gives the header a Host whose addHeader and removeHeader pass this plug-in's own
 * slot to the session header manager. A plug-in built with the no-argument constructor has no
 * header, so it returns no holder or slot and forwards nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionHeader;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

public class SessionHeaderPlugin
        extends AbstractSessionHeaderPlugin
{
    protected SessionHeaderHost host;
    private HeaderSlot headerView;
    private EpSessionHeader header;
    
    public SessionHeaderPlugin() {}

    public SessionHeaderPlugin(EpSessionHeader epSessionHeader, int index)
    {
        this.header = epSessionHeader;
        // Creating the slot draws a counter value from HeaderSlot, which is then replaced by the
        // given index.
        this.headerView = new HeaderSlot();
        this.headerView.index = index;
    }
    
    @Override
    public final View createView(Activity activity, ViewGroup viewGroup)
    {
        // Always null, including in subclasses, since the method is final.
        return null;
    }
    
    @Override
    public void attach(final SessionHeaderHost sessionHeaderHost)
    {
        this.host = sessionHeaderHost;
        if ((this.header != null) && (sessionHeaderHost.isHomeSession()))
        {
            this.header.setHost(new EpSessionHeader.Host(){

                @Override
                public Activity getActivity()
                {
                    return sessionHeaderHost.getActivity();
                }

                @Override
                public void addHeader() {
                    sessionHeaderHost.getSessionHeaderManager().addHeaderView(SessionHeaderPlugin.this.headerView);
                }

                @Override
                public void removeHeader() {
                    sessionHeaderHost.getSessionHeaderManager().removeHeaderView(SessionHeaderPlugin.this.headerView);
                }
            });
        }
    }
    
    @Override
    public SessionHeaderHolder createHolder()
    {
        // Returns null before attach, outside the home session, or when there is no header.
        if ((this.header != null) && (this.host != null) && (this.host.isHomeSession()))
        {
            return new EpSessionHeaderHolder(this.header, this.headerView);
        }
        return null;
    }
    
    @Override
    public HeaderSlot getHeaderSlot()
    {
        if (this.header != null) {
            return this.headerView;
        }
        return null;
    }
    
    @Override
    public final void setHost(EpSessionHeader.Host host) {}
    
    protected final boolean isActivityAlive()
    {
        // Needs attach to have run. Before that, host is null and this call throws a
        // NullPointerException.
        return ActivityUtils2.isActivityAlive(this.host.getActivity());
    }
    
    @Override
    public void onResume()
    {
        if ((this.header != null) && (this.host != null) && (this.host.isHomeSession())) {
            this.header.onResume();
        }
    }
    
    @Override
    public void refreshView() {}

    /** The plug-in's place among the headers, from its config; none by default. */
    public Integer getSortIndex() {
        return null;
    }
    
    @Override
    public void onPause() {}
    
    @Override
    public void onConfigurationChanged(Configuration configuration) {}
    
    @Override
    public void onVisibilityChanged(boolean visible) {}
    
    @Override
    public void onExposure() {}
    
    @Override
    public void onConversationsChanged(List<? extends Conversation> conversations, boolean changed) {}
    
    @Override
    public void onDestroy()
    {
        // Unlike onResume, this forwards without checking the host or the session.
        if (this.header != null) {
            this.header.onDestroy();
        }
    }
}
