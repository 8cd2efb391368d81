/*
 * Implements a phone dial pad with a live contact search. Pad keys and the paste key edit a
 * phone-type input field. Each edit posts a contact search 200 ms later, and the results fill a
 * list under the input. Tapping a row starts a system call, or in business-number mode opens an
 * action sheet of call options. The callbacks share searchKey, searchResults and the searching
 * flag. Hosts call setActivity, setPhoneMode and the listener setters after construction, and
 * release() when they are done.
 */
package com.alibaba.android.teleconf.widget;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.dingtalk.search.base.model.ContactSearchResultModel;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.teleconf.data.TeleConfSearchObject;
import com.alibaba.android.teleconf.operation.TeleConfMenuManager;
import com.alibaba.android.teleconf.operation.TeleConfPhoneHelper;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppContextHolder;
import unnamed.ActivityUtils;
import unnamed.ActivityUtils2;
import unnamed.TrackerManager;
import unnamed.HighlightUtils;
import unnamed.StringUtils;
import unnamed.AppLogger;
import unnamed.R;
import unnamed.ContactHelper;
import unnamed.SearchResultAdapter;
import unnamed.CallLauncher;
import unnamed.ContactSearchRequest;
import unnamed.SysCallLauncher;
import unnamed.ConfFeatureSwitches;
import unnamed.NumberExtractor;
import unnamed.MainHandler;

public class TeleConfDialPadLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Log tag used by every AppLogger and DDLog call in this class.
     */
    static final String TAG = TeleConfDialPadLayout.class.getSimpleName();

    /**
     * The key grid. It is hidden when the result list is touched and shown again when the input
     * field is touched. Its own touch listener swallows all touches.
     */
    public View dialPad;
    private View num0View;
    private View num1View;
    private View num2View;
    private View num3View;
    private View num4View;
    private View num5View;
    private View num6View;
    private View num7View;
    private View num8View;
    private View num9View;
    private View pasteView;
    private View deleteView;
    private View addView;
    private EditText inputEditText;
    private ListView resultListView;

    /**
     * Together with bizNumInfo, decides whether a tapped row starts a system call or opens the
     * business-call menu. Search results are also filtered differently in phone mode.
     */
    private boolean phoneMode;
    TelBizNumInfo bizNumInfo;

    public View listLayout;
    Context context;
    Activity activity;
    SearchResultAdapter resultAdapter;
    TeleConfMenuManager menuManager;

    /**
     * Shown by showInput whenever the text is about to change, and hidden again by
     * afterTextChanged once the text is empty.
     */
    public View inputLayout;
    private OnNumberChangedListener numberChangedListener;
    OnShowChangedListener showChangedListener;

    /**
     * Created in the constructor and freed only by releaseSoundPool. The load-complete listener
     * sets soundLoaded to true once the dial sample is ready.
     */
    private SoundPool soundPool;
    private int soundId;
    private boolean soundLoaded = false;
    private SoundPool.OnLoadCompleteListener soundLoadListener;

    /**
     * Allows only one search request at a time. searchRunnable sets it to true, and each result or
     * exception path sets it back to false.
     */
    private boolean searching = false;
    /**
     * The latest non-empty input text, or null once the input is emptied. It is used to detect
     * stale search results and as the mobile number for adding a contact.
     */
    private String searchKey;
    /**
     * One shared list. Search callbacks rebuild it, item clicks read it by position, and the
     * adapter is given this same reference. release() sets it to null, and later callbacks create
     * it again.
     */
    List<TeleConfSearchObject> searchResults;

    /**
     * Reset to 0 at the start of each search run.
     */
    private int selectedIndex;
    private ClipboardManager clipboardManager;
    private View cleanView;

    /**
     * When true and READ_CONTACTS is not granted, searches skip the local source. Read once in the
     * constructor.
     */
    private boolean contactFlag = false;
    /**
     * In business mode with a user who has no mobile, this makes the single-call entry wait for a
     * remote phone-number check. Read once in the constructor.
     */
    private boolean lookupFlag = false;

    /**
     * onNumberChanged gets the full text on every edit, including an empty string. onNumberClean
     * fires only after a delete or a long-press delete leaves the input empty.
     */
    public interface OnNumberChangedListener {
        void onNumberChanged(String number);
        void onNumberClean();
    }

    /**
     * Called with true when the pad is hidden or a call flow ends, and with false when touching
     * the input shows the pad again.
     */
    public interface OnShowChangedListener {
        void onShowFinished(boolean show);
    }

    public TeleConfDialPadLayout(Context context) {
        this(context, null);
    }

    public TeleConfDialPadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Subclasses may inflate a different layout. That layout must contain every id the constructor
     * looks up, except conf_dial_clean, which may be missing.
     */
    protected int getLayoutId() {
        return R.layout.layout_conf_dial_pad_v1;
    }

    /**
     * Called before every text change and after a paste, so the input and list are visible while
     * there is text.
     */
    private void showInput() {
        inputLayout.setVisibility(View.VISIBLE);
        inputLayout.requestFocus();
        listLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Frees the sound pool and dismisses open menu dialogs. With menuManager set to null, later
     * business-mode row taps only log a failure. The results list is set to null, not just
     * cleared.
     */
    public final void release() {
        releaseSoundPool();

        if (searchResults != null) {
            searchResults.clear();
            searchResults = null;
        }
        if (menuManager != null) {
            menuManager.dismissDialogs();
        }
        menuManager = null;
    }

    /**
     * The load listener is detached before release, so a pending load completion can no longer set
     * soundLoaded.
     */
    private void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.setOnLoadCompleteListener(null);
            soundPool.release();
            soundPool = null;
        }
        if (soundLoadListener != null) {
            soundLoadListener = null;
        }
    }

    /**
     * Inflation must come first, because every findViewById below needs the inflated children. The
     * adapter, the menu manager and the feature flags are set up last.
     */
    public TeleConfDialPadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        this.context = context;
        this.phoneMode = false;
        this.bizNumInfo = null;

        if (soundPool == null) {
            // At most two streams play at once, on the music stream.
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        if (soundLoadListener == null) {
            soundLoadListener = new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundLoaded = true;
                }
            };
        }
        soundPool.setOnLoadCompleteListener(soundLoadListener);
        // Loading is asynchronous. soundId names the sample right away, but soundLoaded only turns
        // true when the callback fires.
        soundId = soundPool.load(this.context, R.raw.dial, 1);

        inputLayout = findViewById(R.id.conf_dial_input_layout);
        dialPad = findViewById(R.id.conf_dial_pad_layout);
        // Returning true consumes touches on the pad background, so taps between the keys never
        // reach the list behind it.
        dialPad.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        listLayout = findViewById(R.id.conf_dial_list_layout);
        resultListView = (ListView) findViewById(R.id.conf_dial_result_list);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored once the owning Activity is no longer alive. Contexts that
                // are not an Activity skip this check.
                if (context instanceof Activity) {
                    if (!ActivityUtils2.isActivityAlive((Activity) context)) {
                        return;
                    }
                }

                // The position is checked against the shared list, because a new search or
                // clearInput can shrink it between the adapter refresh and the click.
                if (searchResults == null || searchResults.isEmpty() || position >= searchResults.size()) {
                    AppLogger.log("tele_conf", TAG, "Invalid clk position or result is null");
                    return;
                }

                TrackerManager.getInstance().ctrlClicked("conf_dial_contact_item_click");
                final TeleConfSearchObject object = searchResults.get(position);
                if (object != null) {
                    // NormalItem rows carry a user. AddContactItem rows carry only the keyword.
                    if (TeleConfSearchObject.ShowType.NormalItem == object.showType) {
                        if (object.user == null) {
                            return;
                        }
                        // System-call path. It needs context to be an Activity because of the cast
                        // below, and it needs a non-empty formatted mobile to place the call.
                        if (!phoneMode || bizNumInfo == null) {
                            // 非商务电话
                            if (!TextUtils.isEmpty(object.user.mobile)) {
                                String mobile = HighlightUtils.formatMobile(object.user.mobile);
                                // The display name is the alias when one is set, otherwise the
                                // nick.
                                String contactName = TextUtils.isEmpty(object.user.alias) ? object.user.nick : object.user
                                        .alias;
                                if (!TextUtils.isEmpty(mobile)) {
                                    AppLogger.log("tele_conf", TAG, "Create sys call " + mobile);
                                    SysCallLauncher.makeSysCall((Activity) context, object.user.uid, contactName, null, mobile, true);
                                }
                            }
                            // The input is cleared and the listener notified even when no call was
                            // placed, for example when the user has no mobile.
                            clearInput();
                            OnShowChangedListener listener = showChangedListener;
                            if (listener != null) {
                                listener.onShowFinished(true);
                            }
                        } else {
                            // 商务电话逻辑
                            if (object != null && menuManager != null && phoneMode && bizNumInfo != null) {
                                // Collects the sheet entries: the business call first, then a
                                // single-call entry. That entry is added here, or later through
                                // menuManager.addMenuItem after a remote check.
                                final List<MenuDialog.MenuWrapper> wrapperList = new ArrayList<MenuDialog.MenuWrapper>();
                                MenuDialog.MenuWrapper bizWrapper = TeleConfMenuManager.createBizCallMenu(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A uid of zero or less means the user must first be
                                        // created from the formatted mobile. The call waits for
                                        // the uid that comes back.
                                        if (object.user.uid <= 0) {
                                            List<UserIdentityObject> users = new ArrayList<UserIdentityObject>();
                                            UserIdentityObject user = new UserIdentityObject();
                                            user.mobile = HighlightUtils.formatMobile(object.user.mobile);
                                            user.source = 1;
                                            users.add(user);

                                            // data is the same object as object.user. Setting uid
                                            // below updates the search row too, so tapping that
                                            // row again takes the direct-call branch.
                                            final UserIdentityObject data = object.user;
                                            ContactHelper.createUsersByMobile(users, new ApiEventListener<List<UserIdentityObject>>() {
                                                @Override
                                                public void onDataReceived(List<UserIdentityObject> result) {
                                                    if (result != null && !result.isEmpty()) {
                                                        UserIdentityObject creteUser = result.get(0);
                                                        if (creteUser != null && bizNumInfo != null) {
                                                            data.uid = creteUser.uid;
                                                            // bizNumInfo is read again when the callback runs,
                                                            // because setPhoneMode may have changed it in the
                                                            // meantime.
                                                            TelBizNumInfo info = bizNumInfo;
                                                            if (data != null && info != null) {
                                                                AppLogger.log("tele_conf", TAG, "Create call to " + data.uid);
                                                                if (!TextUtils.isEmpty(data.mobile)) {
                                                                    data.mobile = HighlightUtils.formatMobile(data.mobile);
                                                                }
                                                                data.source = 1;
                                                                // The number is saved asynchronously before the
                                                                // business call is launched.
                                                                TeleConfPhoneHelper.getInstance().saveMobileNumberAsync(data.uid, null, data.mobile);
                                                                CallLauncher.makeBizCall(context, data, data.mobile, info, null);
                                                            }
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onException(String code, String reason) {
                                                    AppLogger.log("tele_conf", TAG, StringUtils.concat(new String[]{"Create user by mobile ", code, ",", reason}));

                                                    // An empty or non-numeric code stays 0. Code "408"
                                                    // or an empty reason gives the generic failure
                                                    // toast. Code "500" with reason "busy" shows "busy".
                                                    long errorCode = 0;
                                                    try {
                                                        if (!TextUtils.isEmpty(code)) {
                                                            errorCode = Long.parseLong(code);
                                                        }
                                                    } catch (NumberFormatException e) {
                                                        // Nothing todo
                                                    }

                                                    if (errorCode == 408L || TextUtils.isEmpty(reason)) {
                                                        ActivityUtils.showToast(R.string.dt_conference_bizcall_make_fail);
                                                    } else {
                                                        ActivityUtils.showToast(reason);
                                                    }
                                                }

                                                @Override
                                                public void onProgress(List<UserIdentityObject> data, int progress) {
                                                }
                                            });
                                        } else {
                                            TelBizNumInfo info = bizNumInfo;
                                            if (info != null) {
                                                if (object.user != null) {
                                                    AppLogger.log("tele_conf", TAG, "Create call to " + object.user.uid);
                                                    if (!TextUtils.isEmpty(object.user.mobile)) {
                                                        object.user.mobile = HighlightUtils.formatMobile(object.user.mobile);
                                                    }
                                                    object.user.source = 1;
                                                    TeleConfPhoneHelper.getInstance().saveMobileNumberAsync(object.user.uid, null, object.user.mobile);
                                                    CallLauncher.makeBizCall(context, object.user, object.user.mobile, info, null);
                                                }
                                            }
                                        }

                                        // Runs on every menu tap. When a user is being created,
                                        // this clears the input before the create-user result
                                        // arrives.
                                        clearInput();
                                        OnShowChangedListener listener = showChangedListener;
                                        if (listener != null) {
                                            listener.onShowFinished(true);
                                        }
                                    }
                                });
                                wrapperList.add(bizWrapper);
                                // With lookupFlag on and no mobile on the user, no single-call
                                // entry goes in up front. If the check returns true, an entry with
                                // key "phone" is added to the shown menu. If it returns false,
                                // refreshMenu("phone") is called. An exception is only logged.
                                if (lookupFlag) {
                                    UserIdentityObject data = object.user;
                                    boolean phoneExist = data != null && !TextUtils.isEmpty(data.mobile);
                                    if (!phoneExist) {
                                        TeleConfPhoneHelper.getInstance().checkUserHasPhoneNumber(data, new ApiEventListener<Boolean>() {
                                            @Override
                                            public void onDataReceived(Boolean data) {
                                                DDLog.d(TAG, "check hasPhoneNumber: " + data);
                                                if (data) {
                                                    if (object != null && menuManager != null) {
                                                        MenuDialog.MenuWrapper singleCallMenu = TeleConfMenuManager.createSingleCallMenu(object.user, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                if (!TextUtils.isEmpty(object.user.mobile)) {
                                                                    String contactName = TextUtils.isEmpty(object.user.alias) ? object.user.nick : object.user.alias;
                                                                    String phoneNumber = HighlightUtils.formatMobile(object.user.mobile);
                                                                    if (!TextUtils.isEmpty(phoneNumber)) {
                                                                        AppLogger.log("tele_conf", TAG, "Create sys call " + phoneNumber);
                                                                        SysCallLauncher.makeSysCall((Activity) context, object.user.uid, contactName, null, phoneNumber, true);
                                                                    }
                                                                } else {
                                                                    // Without a mobile, the call is started through the
                                                                    // activity field passed to setActivity.
                                                                    SysCallLauncher.startCall(activity, object.user, null);
                                                                }

                                                                clearInput();
                                                                OnShowChangedListener listener = showChangedListener;
                                                                if (listener != null) {
                                                                    listener.onShowFinished(true);
                                                                }
                                                            }
                                                        });
                                                        // This key lets refreshMenu("phone") find the entry.
                                                        singleCallMenu.key = "phone";
                                                        menuManager.addMenuItem(singleCallMenu);
                                                    }
                                                } else if (menuManager != null) {
                                                    menuManager.refreshMenu("phone");
                                                }
                                            }

                                            @Override
                                            public void onException(String code, String reason) {
                                                AppLogger.log("tele_conf", TAG, StringUtils.concat(new String[]{"checkUserHasPhoneNumberAsync Exception ", code, ",", reason}));
                                            }

                                            @Override
                                            public void onProgress(Boolean data, int progress) {
                                            }
                                        });
                                    } else {
                                        addMenuWrapper(object, wrapperList);
                                    }
                                } else {
                                    addMenuWrapper(object, wrapperList);
                                }

                                // The key-pad source is reported as the "type" value of the
                                // tracking event, and then the sheet shows the collected entries
                                // for this user.
                                TeleConfMenuManager manager = menuManager;
                                UserIdentityObject user = object.user;
                                TelQuickStartSource source = TelQuickStartSource.KEY_PAD;
                                if (source != null) {
                                    Map<String, String> args = new HashMap<String, String>();
                                    args.put("type", String.valueOf(source.valueOf()));
                                    TrackerManager.getInstance().ctrlClicked("phone_calllist_click", args);
                                }
                                manager.showCallActionSheet(user, wrapperList, false);
                            } else {
                                AppLogger.log("tele_conf", TAG, "Show dial pad menu fail");
                            }
                        }
                    } else if (TeleConfSearchObject.ShowType.AddContactItem == object.showType) {
                        // Opens the add-contact flow with the typed text as the mobile and 0 as
                        // the organisation id. Nothing happens when searchKey is empty.
                        if (!TextUtils.isEmpty(searchKey)) {
                            AppLogger.log("tele_conf", TAG, "Add into contact " + searchKey);
                            OrgEmployeeExtensionObject employeeExtensionObject = new OrgEmployeeExtensionObject();
                            employeeExtensionObject.orgUserMobile = searchKey;
                            ContactHelper.addContact(context, 0L, employeeExtensionObject);
                        }
                    }
                }
            }
        });

        // In compact mode, touching the list leaves the pad as it is. Otherwise the list touch
        // returns false so scrolling and item clicks still work. The layout touch returns true and
        // so consumes the touch.
        if (!isCompact()) {
            resultListView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (dialPad.getVisibility() == View.VISIBLE) {
                        dialPad.setVisibility(GONE);
                        if (showChangedListener != null) {
                            showChangedListener.onShowFinished(true);
                        }
                    }
                    return false;
                }
            });
            listLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (dialPad.getVisibility() == View.VISIBLE) {
                        dialPad.setVisibility(GONE);
                        if (showChangedListener != null) {
                            showChangedListener.onShowFinished(true);
                        }
                    }
                    return true;
                }
            });
        }

        inputEditText = (EditText) findViewById(R.id.conf_dial_input_et);
        // Phone input type. On old API levels this is replaced by TYPE_NULL further down.
        inputEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener is notified before the empty check, so it also sees the change to
                // "".
                if (numberChangedListener != null) {
                    numberChangedListener.onNumberChanged(s.toString());
                }
                // Empty text only resets searchKey. No new search is scheduled.
                if (TextUtils.isEmpty(s)) {
                    searchKey = null;
                    return;
                }
                String keyword = s.toString();
                if (!TextUtils.isEmpty(keyword)) {
                    searchKey = keyword;
                    // Debounce: each edit cancels the pending run and posts it again 200 ms later.
                    // Typing "1", "3", "8" quickly gives one search for "138", 200 ms after the
                    // last key.
                    MainHandler.getInstance().removeCallbacks(searchRunnable);

                    if (!TextUtils.isEmpty(searchKey)) {
                        AppLogger.log("tele_conf", TAG, "do search key " + searchKey);
                        MainHandler.getInstance().postDelayed(searchRunnable, 200);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs for every edit, including clearing. afterTextChanged then hides the views
                // again if the result is empty.
                showInput();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the input and the list, and empties the results list without
                // setting it to null.
                if (s.length() <= 0) {
                    inputLayout.setVisibility(GONE);
                    inputLayout.clearFocus();
                    listLayout.setVisibility(GONE);
                    if (searchResults != null) {
                        searchResults.clear();
                    }
                }
            }
        });

        // Touching the input brings back a hidden pad. Returning false lets the EditText still
        // handle the touch, for example to place the cursor.
        inputEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dialPad.getVisibility() == View.GONE) {
                    dialPad.setVisibility(VISIBLE);
                    if (showChangedListener != null) {
                        showChangedListener.onShowFinished(false);
                    }
                }
                return false;
            }
        });

        if (inputEditText != null) {
            // The system keyboard is kept from appearing so that digits come only from the pad.
            // API 10 and below use TYPE_NULL. Newer APIs call setShowSoftInputOnFocus(false) by
            // reflection, so the cursor stays visible. A reflection failure only prints the stack
            // trace.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
                inputEditText.setInputType(InputType.TYPE_NULL);
            } else {
                try {
                    Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(inputEditText, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Long-press and the selection action menu are both disabled. onCreateActionMode
            // returns false, so no copy or paste bar opens, and text can only enter through the
            // keys and the paste key.
            inputEditText.setLongClickable(false);
            inputEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });

            // Keeps the IME from switching to its full-screen extract editor.
            inputEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        // onClick appends each digit view's tag as text, so the layout must give every digit key a
        // tag.
        num0View = findViewById(R.id.conf_dial_num0);
        num0View.setOnClickListener(this);
        num1View = findViewById(R.id.conf_dial_num1);
        num1View.setOnClickListener(this);
        num2View = findViewById(R.id.conf_dial_num2);
        num2View.setOnClickListener(this);
        num3View = findViewById(R.id.conf_dial_num3);
        num3View.setOnClickListener(this);
        num4View = findViewById(R.id.conf_dial_num4);
        num4View.setOnClickListener(this);
        num5View = findViewById(R.id.conf_dial_num5);
        num5View.setOnClickListener(this);
        num6View = findViewById(R.id.conf_dial_num6);
        num6View.setOnClickListener(this);
        num7View = findViewById(R.id.conf_dial_num7);
        num7View.setOnClickListener(this);
        num8View = findViewById(R.id.conf_dial_num8);
        num8View.setOnClickListener(this);
        num9View = findViewById(R.id.conf_dial_num9);
        num9View.setOnClickListener(this);

        pasteView = findViewById(R.id.conf_dial_paste);
        pasteView.setOnClickListener(this);

        deleteView = findViewById(R.id.conf_dial_delete);
        deleteView.setOnClickListener(this);
        // Long-pressing delete clears the whole input. Returning false leaves the long press
        // unconsumed.
        deleteView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppLogger.log("tele_conf", TAG, "Long click delete");
                inputEditText.setText("");
                // setText("") has already sent onNumberChanged("") through the watcher. This adds
                // the onNumberClean notice.
                if (inputEditText.getText().length() <= 0) {
                    if (numberChangedListener != null) {
                        numberChangedListener.onNumberClean();
                    }
                }
                return false;
            }
        });

        addView = findViewById(R.id.conf_dial_add);
        addView.setOnClickListener(this);
        cleanView = findViewById(R.id.conf_dial_clean);
        if (cleanView != null) {
            cleanView.setOnClickListener(this);
        }

        // The adapter and the menu manager need an Activity. If neither source is available both
        // stay null: the list gets no adapter and business-mode taps only log.
        if (this.context instanceof Activity) {
            resultAdapter = new SearchResultAdapter((Activity) this.context);
            menuManager = new TeleConfMenuManager((Activity) this.context);
        } else if (activity != null) {
            resultAdapter = new SearchResultAdapter(activity);
            menuManager = new TeleConfMenuManager(activity);
        }

        if (this.resultAdapter != null) {
            resultListView.setAdapter(resultAdapter);
        }
        // The flags are read once, so later switch changes do not affect this instance.
        this.contactFlag = ConfFeatureSwitches.isDialPrivacyOptEnabled();
        this.lookupFlag = ConfFeatureSwitches.isFixDialPrivacyPhoneCallEnabled();
    }

    /**
     * Subclasses return true to keep list touches from hiding the pad.
     */
    protected boolean isCompact() {
        return false;
    }

    /**
     * Runs the contact search for searchKey. The searching flag allows only one request in flight:
     * a run that fires while one is pending returns at once, and the latest keyword is searched
     * again when the pending request returns a result for an older keyword.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            if (searching) {
                return;
            }

            searching = true;
            // selectedIndex and the old results are reset before the request starts, so a stale
            // list is not shown while waiting.
            selectedIndex = 0;
            if (searchResults != null) {
                searchResults.clear();
            }

            ContactSearchRequest request = new ContactSearchRequest();
            request.keyword = searchKey;
            // Asks for the first page of 20 matches, with type 0.
            request.type = 0;
            request.offset = 0;
            request.pageSize = 20;
            // Local search is turned off only when contactFlag is on and READ_CONTACTS is missing.
            // Otherwise searchLocal keeps the request's own value.
            if (contactFlag && ContextCompat.checkSelfPermission(AppContextHolder.getInstance().getContext().getApplicationContext(),
                    Manifest.permission.READ_CONTACTS) != PackageManager
                    .PERMISSION_GRANTED) {
                request.searchLocal = false;
            }

            AppLogger.log("tele_conf", TAG, "Searching " + request.keyword);

            ApiEventListener<ContactSearchResultModel> listener = new ApiEventListener<ContactSearchResultModel>() {
                @Override
                public void onDataReceived(ContactSearchResultModel data) {
                    if (data == null) {
                        return;
                    }

                    // Compares the current input with the keyword the result belongs to. Example:
                    // the request was for "13" but the user has typed "138". Its users are
                    // dropped, and if the list is empty it gets an add-contact row. searching is
                    // reset and "138" is searched at once. An empty searchKey accepts the result.
                    String keyword = searchKey;
                    String total = data.keyword;

                    if (!TextUtils.isEmpty(keyword) && !keyword.equals(total)) {
                        AppLogger.log("tele_conf", TAG, "Search result invalid " + keyword
                                + ":" + total);
                        if (searchResults == null || searchResults.isEmpty()) {
                            if (searchResults == null) {
                                searchResults = new ArrayList<TeleConfSearchObject>();
                            }
                            TeleConfSearchObject searchObject;
                            searchObject = new TeleConfSearchObject(TeleConfSearchObject.ShowType.AddContactItem);
                            searchObject.user = null;
                            searchObject.keyword = searchKey;
                            searchResults.add(searchObject);
                        } else {
                            // A leading add-contact row is removed only when other rows follow it,
                            // so the placeholder appears only when it is alone.
                            if (searchResults.size() > 1) {
                                TeleConfSearchObject searchObject = searchResults.get(0);
                                if (searchObject != null && searchObject.showType == TeleConfSearchObject.ShowType.AddContactItem) {
                                    searchResults.remove(searchObject);
                                }
                            }
                        }

                        searching = false;

                        if (resultAdapter != null) {
                            MainHandler.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    resultAdapter.setData(searchResults);
                                }
                            });
                        }
                        // Any pending run is removed before posting, so one immediate run searches
                        // the newer keyword. No delay is used because the edits were already
                        // debounced.
                        MainHandler.getInstance().removeCallbacks(TeleConfDialPadLayout.this.searchRunnable);
                        MainHandler.getInstance().post(TeleConfDialPadLayout.this.searchRunnable);
                        return;
                    }

                    if (searchResults == null) {
                        searchResults = new ArrayList<TeleConfSearchObject>();
                    } else {
                        searchResults.clear();
                    }

                    List<UserIdentityObject> userData = data.users;
                    if (userData != null && !userData.isEmpty()) {
                        // Users are read from a new list built from data.users.
                        List<UserIdentityObject> copyData = new ArrayList<UserIdentityObject>(userData);

                        TeleConfSearchObject searchObject;
                        // Add normal item
                        for (UserIdentityObject identityObject : copyData) {
                            if (identityObject != null) {
                                searchObject = new TeleConfSearchObject(TeleConfSearchObject.ShowType.NormalItem);
                                searchObject.user = identityObject;
                                searchObject.keyword = total;
                                // Phone mode keeps every user. Otherwise only users with a mobile
                                // are kept, because the system-call path needs a number.
                                if (phoneMode) {
                                    searchResults.add(searchObject);
                                } else {
                                    if (!TextUtils.isEmpty(identityObject.mobile)) {
                                        searchResults.add(searchObject);
                                    }
                                }
                            }
                        }
                    }

                    String result = StringUtils.concat(new String[]{"Search res: (", keyword, ",",
                            total, "), type ", data.type.toString()});
                    AppLogger.log("tele_conf", TAG, result);

                    // An empty result becomes a single add-contact row. Example: "0571" matches no
                    // user, so the list holds one row with keyword "0571".
                    if (searchResults != null && !searchResults.isEmpty()) {
                        if (searchResults.size() > 1) {
                            TeleConfSearchObject searchObject = searchResults.get(0);
                            if (searchObject != null && searchObject.showType == TeleConfSearchObject.ShowType.AddContactItem) {
                                searchResults.remove(searchObject);
                            }
                        }
                    } else {
                        if (searchResults == null) {
                            searchResults = new ArrayList<TeleConfSearchObject>();
                        }
                        TeleConfSearchObject searchObject;
                        searchObject = new TeleConfSearchObject(TeleConfSearchObject.ShowType.AddContactItem);
                        searchObject.user = null;
                        searchObject.keyword = searchKey;
                        searchResults.add(searchObject);
                    }

                    // searching is reset before the adapter update is posted, so the next
                    // keystroke can start a search right away.
                    searching = false;

                    // The adapter gets the same list object on the main handler. Later changes to
                    // searchResults reach it without another setData.
                    if (resultAdapter != null) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                resultAdapter.setData(searchResults);
                            }
                        });
                    }
                }

                @Override
                public void onException(String code, String reason) {
                    AppLogger.log("tele_conf", TAG, "Search fail " + code + "," + reason);

                    // After this clear the list is empty, so a failed search always shows a single
                    // add-contact row with the current searchKey.
                    if (searchResults == null) {
                        searchResults = new ArrayList<TeleConfSearchObject>();
                    } else {
                        searchResults.clear();
                    }

                    if (searchResults == null || searchResults.isEmpty()) {
                        if (searchResults == null) {
                            searchResults = new ArrayList<TeleConfSearchObject>();
                        }
                        TeleConfSearchObject searchObject;
                        searchObject = new TeleConfSearchObject(TeleConfSearchObject.ShowType.AddContactItem);
                        searchObject.user = null;
                        searchObject.keyword = searchKey;
                        searchResults.add(searchObject);
                    } else {
                        if (searchResults.size() > 1) {
                            TeleConfSearchObject searchObject = searchResults.get(0);
                            if (searchObject != null && searchObject.showType == TeleConfSearchObject.ShowType.AddContactItem) {
                                searchResults.remove(searchObject);
                            }
                        }
                    }

                    searching = false;
                    if (resultAdapter != null) {
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                resultAdapter.setData(searchResults);
                            }
                        });
                    }
                }

                @Override
                public void onProgress(ContactSearchResultModel data, int progress) {
                }
            };

            SearchInterface.getInstance().search(request, listener);
        }
    };

    /**
     * This activity is used by SysCallLauncher.startCall in the single-call menu. It is also used
     * for the adapter and menu manager only if the constructor saw a non-Activity context.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Both values are read when a row is tapped and when results are filtered. phoneMode true with
     * a null bizNumInfo still takes the system-call path, but keeps users without a mobile in the
     * list.
     */
    public final void setPhoneMode(boolean phoneMode, TelBizNumInfo bizNumInfo) {
        this.phoneMode = phoneMode;
        this.bizNumInfo = bizNumInfo;
    }

    public void setOnNumberChangedListener(OnNumberChangedListener listener) {
        numberChangedListener = listener;
    }

    public void setOnShowChangedListener(OnShowChangedListener listener) {
        showChangedListener = listener;
    }

    /**
     * Digit keys append only while the text is shorter than 4096 characters, so at 4096 a key
     * press is ignored. Paste has no such limit.
     */
    @Override
    public void onClick(View v) {
        long id = v.getId();
        if (id == R.id.conf_dial_num0) {
            if (inputEditText.getText().length() < 4096) {
                appendDigits(v.getTag().toString());
            }

        } else if (id == R.id.conf_dial_num1) {
            if (inputEditText.getText().length() < 4096) {
                appendDigits(v.getTag().toString());
            }

        } else if (id == R.id.conf_dial_num2) {
            if (inputEditText.getText().length() < 4096) {
                appendDigits(v.getTag().toString());
            }

        } else if (id == R.id.conf_dial_num3) {
            if (inputEditText.getText().length() < 4096) {
                appendDigits(v.getTag().toString());
            }

        } else if (id == R.id.conf_dial_num4) {
            if (inputEditText.getText().length() < 4096) {
                appendDigits(v.getTag().toString());
            }

        } else if (id == R.id.conf_dial_num5) {
            if (inputEditText.getText().length() < 4096) {
                appendDigits(v.getTag().toString());
            }

        } else if (id == R.id.conf_dial_num6) {
            if (inputEditText.getText().length() < 4096) {
                appendDigits(v.getTag().toString());
            }

        } else if (id == R.id.conf_dial_num7) {
            if (inputEditText.getText().length() < 4096) {
                appendDigits(v.getTag().toString());
            }

        } else if (id == R.id.conf_dial_num8) {
            if (inputEditText.getText().length() < 4096) {
                appendDigits(v.getTag().toString());
            }

        } else if (id == R.id.conf_dial_num9) {
            if (inputEditText.getText().length() < 4096) {
                appendDigits(v.getTag().toString());
            }

        } else if (id == R.id.conf_dial_paste) {
            TrackerManager.getInstance().ctrlClicked("call_record_dial_board_paste_click");
            // Only the first clip item's text is used. NumberExtractor pulls a number out of it,
            // which is inserted at the cursor. Text with no number is only logged.
            String clipData = getClipData();
            if (!TextUtils.isEmpty(clipData)) {
                String number = NumberExtractor.extractNumber(clipData);
                if (!TextUtils.isEmpty(number)) {
                    appendDigits(number);
                    showInput();
                } else {
                    AppLogger.log("tele_conf", TAG, "No number in clip data");
                }
            }

        } else if (id == R.id.conf_dial_delete) {
            if (inputEditText == null) {
                return;
            }

            int start;
            // Removes the character before the cursor. Example: "1234" with the cursor at 2
            // becomes "1" + "34" = "134", with the cursor at 1. With the cursor at 0 nothing
            // changes.
            if ((start = inputEditText.getSelectionStart()) > 0) {
                String text = null;
                if (inputEditText.getText() != null) {
                    text = inputEditText.getText().toString();
                } else {
                    return;
                }
                inputEditText.setText(StringUtils.concat(new String[]{
                        text.substring(0, start - 1), text.substring(inputEditText.getSelectionStart(),
                        text.length())}));
                inputEditText.setSelection(start - 1, start - 1);

                if (inputEditText.getText().length() <= 0) {
                    if (numberChangedListener != null) {
                        numberChangedListener.onNumberClean();
                    }
                }
            }

        } else if (id == R.id.conf_dial_add) {
            // The '+' key adds a contact from the current searchKey. It does nothing when the
            // input is empty.
            if (!TextUtils.isEmpty(searchKey)) {
                AppLogger.log("tele_conf", TAG, "Add into contact by '+' " + searchKey);
                OrgEmployeeExtensionObject employeeExtensionObject = new OrgEmployeeExtensionObject();
                employeeExtensionObject.orgUserMobile = searchKey;
                ContactHelper.addContact(context, 0, employeeExtensionObject);
            }
        } else if (id == R.id.conf_dial_clean) {
            // The watcher sees the empty text and hides the input and the list. onNumberClean is
            // not sent from here.
            inputEditText.setText(null);

        }
    }

    /**
     * Inserts data at the cursor and puts the cursor after it. Example: "125" with the cursor at 2
     * plus "3" gives "1235", cursor 3. setText fires the watcher, which schedules a search. Every
     * call, including paste, records a click statistic.
     */
    private void appendDigits(String data) {
        if (inputEditText == null) {
            return;
        }

        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        statistics.ctrlClicked("phone_dialplate_dial_click");

        int start = inputEditText.getSelectionStart();
        if (inputEditText.getText() == null) {
            return;
        }
        String text = inputEditText.getText().toString();
        inputEditText.setText(StringUtils.concat(new String[]{
                text.substring(0, start), data,
                text.substring(inputEditText.getSelectionStart(), text.length())}));

        int newSel = start + data.length();
        inputEditText.setSelection(newSel, newSel);
    }

    /**
     * setText("") runs the watcher, which sets searchKey to null, hides the input and list, and
     * sends onNumberChanged(""). The list is cleared but kept.
     */
    public final void clearInput() {
        inputEditText.setText("");
        if (searchResults != null) {
            searchResults.clear();
        }
    }

    public View getDialPad() {
        return dialPad;
    }

    public View getDialInputView() {
        return inputLayout;
    }

    /**
     * True only when the text is non-null and has length 0.
     */
    public final boolean isInputEmpty() {
        return this.inputEditText.getText() != null && inputEditText.getText().length() <= 0;
    }

    /**
     * True when any of the input, the list or the pad is visible.
     */
    public final boolean isPadShowing() {
        return inputLayout.getVisibility() == VISIBLE || listLayout.getVisibility() == VISIBLE ||
                dialPad.getVisibility() == VISIBLE;
    }

    /**
     * The clipboard service is looked up once and cached. Returns null when there is no primary
     * clip, no item, or no text in the first item.
     */
    private String getClipData() {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        boolean set = clipboardManager.hasPrimaryClip();
        if (!set) {
            AppLogger.log("tele_conf", TAG, "No clip data");
            return null;
        }
        // Reads the primary clip through a static helper that takes the manager, not by calling
        // getPrimaryClip on it directly.
        ClipData clipData = com.alibaba.wireless.security.aopsdk.replace.android.content.ClipboardManager.getPrimaryClip(clipboardManager);
        String result = null;
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null && item.getText() != null) {
                result = item.getText().toString();
            }
        }
        return result;
    }

    /**
     * Adds a single-call entry that places a system call when the user has a formatted mobile. It
     * clears the input and notifies the listener either way. The cast needs context to be an
     * Activity.
     */
    private void addMenuWrapper(final TeleConfSearchObject object, List<MenuDialog.MenuWrapper> wrapperList) {
        MenuDialog.MenuWrapper singleCallMenu = TeleConfMenuManager.
                createSingleCallMenu(object.user, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(object.user.mobile)) {
                            String contactName = TextUtils.isEmpty(object.user.alias) ? object.user.nick
                                    : object.user.alias;
                            String phoneNumber = HighlightUtils.formatMobile(object.user.mobile);
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                AppLogger.log("tele_conf", TAG, "Create sys call "
                                        + phoneNumber);
                                SysCallLauncher.makeSysCall((Activity) context, object.user.uid, contactName, null, phoneNumber, true);
                            }
                        }

                        clearInput();
                        OnShowChangedListener listener = showChangedListener;
                        if (listener != null) {
                            listener.onShowFinished(true);
                        }
                    }
                });
        wrapperList.add(singleCallMenu);

    }

}
