/*
 * Handles sync data on stream "3" for three types: 1023 category changes, 1022 at-me version
 * cursors and 1025 at-list clear times. Each non-null item is processed and acknowledged on its
 * own: success after processing, or failure if processing throws. A trace covers the whole batch
 * and is always ended in finally. Category change op types are 1 add, 3 update, 2 delete and clear
 * the category from its conversations, 4 reorder, and 5 move conversations to another category.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.AtListClearEventModel;
import com.alibaba.wukong.idl.im.models.CategoryChangeModel;
import com.alibaba.wukong.idl.im.models.CategoryModel;
import com.alibaba.wukong.idl.im.models.MoveConversationChangeModel;
import com.alibaba.wukong.idl.im.models.UpdateAtMeStatusModel;
import com.alibaba.wukong.im.category.CategoryObject;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncData;
import com.alibaba.wukong.sync.SyncDataHandler;
import com.alibaba.wukong.sync.SyncPackageDataHandler;

import java.util.ArrayList;
import java.util.List;

public final class SyncCategoryDataHandler extends SyncPackageDataHandler {

  /**
   * Shared by every instance; the static block fills it before any constructor passes it to super.
   */
  private static final SyncDataHandler.TypeFilter typeFilter = new SyncDataHandler.TypeFilter();

  static {
    typeFilter.setStreamId("3");
    typeFilter.addType(1023, CategoryChangeModel.class);
    typeFilter.addType(1022, UpdateAtMeStatusModel.class);
    typeFilter.addType(1025, AtListClearEventModel.class);
  }

  public SyncCategoryDataHandler() {
    super(typeFilter);
  }

  @Override
  public void onReceived(List<SyncData> datas, SyncAck ack) {
    // Starts as null so the finally block can run even if startTrace throws; endTrace then
    // receives null.
    LogTrace trace = null;
    try {
      trace = SyncLogger.startTrace("[TAG] SyncCategory", "im");

      if (datas == null) {
        trace.info("[SYNC] sync category is null");
        // A null batch is still acknowledged as success.
        ack.success();
        return;
      }

      for (SyncData data : datas) {
        // Null items are skipped without any ack call.
        if (data == null) {
          continue;
        }

        final int type = data.type;
        try {
          if (type == 1025) {
            // A model of the wrong class throws ClassCastException, which the catch below turns
            // into a failed ack.
            AtListClearEventModel model = (AtListClearEventModel) (data.model);
            // Missing fields are only logged; the item is still acknowledged as success.
            if (model == null || model.createAt == null) {
              trace.info("[SYNC] sync at clear change model or createAt is null");
            } else {
              trace.info("[SYNC] sync at clear createAt " + model.createAt);
              AtVersionStore.updateAtClearTime(model.createAt);
            }
            trace.info("[SYNC] sync at clear ack succ");
          } else if (type == 1022) {
            UpdateAtMeStatusModel model = (UpdateAtMeStatusModel) data.model;
            if (model == null || model.cursor == null) {
              trace.info("[SYNC] sync at version change model or cursor is null");
            } else {
              trace.info("[SYNC] sync at version " + model.cursor);
              AtVersionStore.updateAtVersion(model.cursor);
            }
            trace.info("[SYNC] sync at version ack succ");
          } else if (type == 1023) {
            CategoryChangeModel model = (CategoryChangeModel) (data.model);
            if (model == null || model.opType == null) {
              trace.info("[SYNC] sync category change model or type is null");
              // Skips ack.success, so a category change with no model or op type gets no ack at
              // all.
              continue;
            }
            trace.info("[SYNC] sync category type " + model.opType);
            // opType is an Integer, unboxed here; the null check above prevents a
            // NullPointerException. An unknown value matches no case and the item is still
            // acknowledged as success.
            switch (model.opType) {
              case 1:
              case 3:
                final CategoryModel categoryModel = model.categoryModel;
                if (categoryModel == null) {
                  trace.info("[SYNC] sync category model null");
                } else {
                  trace.info("[SYNC] sync category id " + categoryModel.id);
                  CategoryObject categoryObject = CategoryObject.fromIDL(categoryModel);
                  // Cases 1 and 3 share the conversion from the model, and only the manager call
                  // differs.
                  if (model.opType == 1) {
                    ServiceContainer.getInstance().getCategoryManager().addCategory(categoryObject);
                  } else if (model.opType == 3) {
                    ServiceContainer.getInstance().getCategoryManager().updateCategory(categoryObject);
                  }
                }
                break;
              case 2:
                if (model.categoryModel == null) {
                  trace.info("[SYNC] sync category model null");
                  break;
                }
                trace.info("[SYNC] sync category id " + model.categoryModel.id);
                // Deletes the single id. Conversations are reassigned only when the manager
                // reports success.
                boolean result = ServiceContainer.getInstance().getCategoryManager()
                    .deleteCategories(DataUtils.asList(model.categoryModel.id));
                if(result) {
                  trace.info("[SYNC] sync delete suc category id " + model.categoryModel.id);
                  // update conv
                  List<ConversationImpl> convs = ServiceContainer.getInstance().getConversationManager().
                          queryConversationsByCategoryId(model.categoryModel.id);
                  if(convs != null && !convs.isEmpty()) {
                    List<String> cids = new ArrayList<String>();
                    for(ConversationImpl conv : convs) {
                      if(conv != null) {
                        cids.add(conv.conversationId());
                      }
                    }
                    // Every non-null conversation that was in the deleted category gets category
                    // id 0.
                    ServiceContainer.getInstance().getConversationManager().updateCategoryId(cids, null, 0L);
                  }
                }
                break;
              case 4:
                // A null or empty order is ignored rather than applied.
                if (model.orderedCategoryIds == null || model.orderedCategoryIds.isEmpty()) {
                  trace.info("[SYNC] sync category order null");
                  break;
                }
                ServiceContainer.getInstance().getCategoryManager().updateCategoryOrder(model.orderedCategoryIds);
                break;
              case 5:
                MoveConversationChangeModel moveModel = model.moveConversationChangeModel;
                // All of destination, id list and a non-empty list are required, since
                // destCategoryId is unboxed below.
                if (moveModel == null || moveModel.destCategoryId == null ||
                    moveModel.cids == null || moveModel.cids.isEmpty()) {
                  trace.info("[SYNC] sync category move null");
                  break;
                }
                ConversationTypeChecker.check(ServiceContainer.getInstance().getConversationManager()
                    .updateCategoryId(moveModel.cids, null, moveModel.destCategoryId.longValue()));
                break;
            }
            trace.info("[SYNC] category info ack succ");
          }
          // Reached for every non-null item except a category change skipped by the continue
          // above; types other than the three are acknowledged too.
          ack.success();
        } catch (Exception e) {
          // A failure affects only this item; the loop goes on with the next one.
          ack.failed("category sync fail");
          trace.error("[SYNC] sync category err, model not matched type=" + type);
        }
      }
    } finally {
      // Always runs, even when the loop throws.
      SyncLogger.endTrace(trace);
    }
  }

}
