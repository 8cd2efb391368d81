/*
 * Envelope for an anchor push, carrying uuid, anchorId, subType, pushTime and three nested hint or
 * status models. decode assigns each of the seven field indices to its matching field and casts
 * the nested values to their model types. The caller must therefore pass already-decoded
 * HintLiveStopModel, HintWatchLimitModel and LiveStatusChangeModel objects for indices 5 to 7, or
 * the cast throws.
 */
package com.alibaba.android.dingtalk.live.im.idl.anchor;

import com.selrovel.idl.FieldId;
import com.selrovel.idl.Marshal;

public class LiveAnchorPushModel
  implements Marshal
{

  @FieldId(2)
  public String anchorId;

  @FieldId(5)
  public HintLiveStopModel hintLiveStopModel;

  @FieldId(6)
  public HintWatchLimitModel hintWatchLimitModel;

  @FieldId(7)
  public LiveStatusChangeModel liveStatusChangeModel;

  @FieldId(4)
  public Long pushTime;

  @FieldId(3)
  public Integer subType;

  @FieldId(1)
  public String uuid;

  @Override
  public void decode(int fieldIndex, Object itemValue)
  {
    switch (fieldIndex)
    {
    default:
      return;
    case 1:
      uuid = ((String)itemValue);
      return;
    case 2:
      anchorId = ((String)itemValue);
      return;
    case 3:
      subType = ((Integer)itemValue);
      return;
    case 4:
      pushTime = ((Long)itemValue);
      return;
    case 5:
      hintLiveStopModel = ((HintLiveStopModel)itemValue);
      return;
    case 6:
      hintWatchLimitModel = ((HintWatchLimitModel)itemValue);
      return;
    case 7:
    }
    liveStatusChangeModel = ((LiveStatusChangeModel)itemValue);
  }
}
