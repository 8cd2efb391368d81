/*
 * Creates member renders bound to one conference session. Each factory method builds a
 * MemberRender and records it in renders; createRender returns the same kind of render as
 * createMemberRender, and only createMemberFrameRender passes true.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfMemberRender;
import com.alibaba.android.mozisdk.conf.IConfRender;
import com.alibaba.android.mozisdk.conf.IConfRenderFactory;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public final class MoziRenderFactory implements IConfRenderFactory {
   /**
    * Weak references let renders the app no longer holds be collected, so get() on an entry may
    * return null.
    */
   public List<WeakReference<IConfRender>> renders;
   private McsClientInterface mcsClient;
   private IConfSession session;

   public MoziRenderFactory(IConfSession session, McsClientInterface mcsClient) {
      this.renders = new LinkedList();
      this.session = session;
      this.mcsClient = mcsClient;
   }

   @Override
   public final IConfRender createRender(Context context) {
      return this.createMemberRender(context);
   }

   @Override
   public final IConfMemberRender createMemberRender(Context context) {
      MemberRender render;
      this.renders.add(new WeakReference(render = new MemberRender(context, this.session, false)));
      return render;
   }

   @Override
   public final IConfMemberRender createMemberFrameRender(Context context) {
      MemberRender render;
      this.renders.add(new WeakReference(render = new MemberRender(context, this.session, true)));
      return render;
   }
}
