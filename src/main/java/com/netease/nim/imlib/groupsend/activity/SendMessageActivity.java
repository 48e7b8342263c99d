/*
 * Lets the user compose one message and send it to every recipient in a group-send list, then
 * records that send in a local history. The recipients arrive through the launching Intent, either
 * as a GroupSendModel list or, when launched through start for a resend, as a saved
 * MessageListModel.DataBean. They are shown as one joined name line. Text, emoji, a hold-to-talk
 * recorder and an actions panel feed four send paths: the send button, the recorder's success
 * callback, and GroupSend events for cards, images and videos received on the default EventBus.
 * Each path sends through MsgService per recipient, appends a DataBean to the JSON history stored
 * under GROUPMESSAGE in SharedPreferences, sets result code 88 and finishes.
 */
package com.netease.nim.imlib.groupsend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.R;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.common.activity.UI;
import com.netease.nim.imlib.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.imlib.common.util.string.StringUtil;
import com.netease.nim.imlib.forward.model.GroupSendModel;
import com.netease.nim.imlib.groupsend.model.MessageListModel;
import com.netease.nim.imlib.model.TaskCall;
import com.netease.nim.imlib.model.ToolBarOptions;
import com.netease.nim.imlib.session.action.BusinessCardAction;
import com.netease.nim.imlib.session.actions.BaseAction;
import com.netease.nim.imlib.session.actions.PhotoAlbumAction;
import com.netease.nim.imlib.session.actions.ShootAction;
import com.netease.nim.imlib.session.activity.P2PMessageActivity;
import com.netease.nim.imlib.session.emoji.EmoticonPickerView;
import com.netease.nim.imlib.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.imlib.session.emoji.MoonUtil;
import com.netease.nim.imlib.session.extension.BusinessCardAttachment;
import com.netease.nim.imlib.session.module.Container;
import com.netease.nim.imlib.session.module.ExpressionModel;
import com.netease.nim.imlib.session.module.GroupSend;
import com.netease.nim.imlib.session.module.input.ActionsPanel;
import com.netease.nim.imlib.util.GsonUtils;
import com.netease.nim.imlib.util.IMPushConfigPayloadHelper;
import com.netease.nim.imlib.util.ToastUtil;
import com.netease.nim.imlib.widget.CircleSeekBar;
import com.netease.nim.imlib.widget.WaveProgressView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息发送界面
 */
public class SendMessageActivity extends UI implements View.OnClickListener, IEmoticonSelectedListener, IAudioRecordCallback {

    /**
     * Used both as the SharedPreferences file name and as the key of the JSON MessageListModel
     * history inside it; every send path reads this key and rewrites it.
     */
    public static final String GROUPMESSAGE = "GROUPMESSAGE";
    TextView tvSendto;
    ImageView ivAdd;
    /**
     * Recipients of this screen, replaced in onCreate by the Intent extra. The send loops and
     * getSendName walk this list, and every history record stores it as its send list.
     */
    private List<GroupSendModel> datas = new ArrayList<>();
    /**
     * Set from the RESEND extra in onCreate; it decides whether the DATA extra is read as a
     * DataBean or as a recipient list.
     */
    private boolean isReSend = false;
    MessageListModel.DataBean MessageData;
    // 底部tab

    // 角标 No. 3 语音消息图标
    private View switchToAudioButtonInInputBar;//默认切换到语音录入布局
    //  No. 2 文本消息图标
    private View switchToTextButtonInInputBar; // 文字输入，下同
    // No. 4 表情图标按钮
    private View emojiButtonInInputBar; // 表情图标按钮，下同
    // No. 1 更多按钮
    private View moreFuntionButtonInInputBar; // 底部更多按钮，下同
    private View sendMessageButtonInInputBar;
    /**
     * Read once in initViews to show or hide the text/voice switch layout; switchRobotMode can
     * change that visibility later.
     */
    private boolean isTextAudioSwitchShow = true;//隐藏切换按钮
    private FrameLayout textAudioSwitchLayout;

    private View messageInputBar;// 键盘输入布局，下同
    private EditText messageEditText;
    private TextView audioRecordBtn;// 录音按钮
    /**
     * Starts true. hideInputMethod clears it, so the next showInputMethod moves the cursor to the
     * end of the text once before raising the keyboard.
     */
    private boolean isKeyboardShowed = true;
    /**
     * Changed only by switchRobotMode; while true, checkSendButtonEnable returns early and leaves
     * the buttons as switchRobotMode arranged them.
     */
    private boolean isRobotSession; // 是否与机器人会话
    /**
     * Reset to false whenever the actions layout is inflated, so initActionPanelLayout fills that
     * layout with the actions exactly once.
     */
    private boolean actionPanelBottomLayoutHasSetup = false;//当前更多选项是否已经初始化
    private View actionPanelBottomLayout;
    private EmoticonPickerView emoticonPickerView;
    private View mView;
    /**
     * Posts the delayed show runnables; the hide methods remove pending posts from it.
     */
    protected Handler uiHandler;
    // actions
    private List<BaseAction> actions;
    private Container container;
    private LinearLayout messageActivityBottomLayout;
    /**
     * Optional extra watcher set through addAitTextWatcher. The editor's own watcher forwards
     * every callback to it after its own handling.
     */
    private TextWatcher aitTextWatcher;

    /**
     * Milliseconds to wait before showing the keyboard, emoji picker or actions panel, which gives
     * the panel or keyboard being closed time to hide first.
     */
    private static final int SHOW_LAYOUT_DELAY = 200;

    //控制录音
    private AudioRecorder audioMessageHelper;
    private View audioAnimLayout;//录音动画布局
    /**
     * touched follows the finger on the record button and started follows the recorder's
     * onRecordStart. The finger can lift before recording actually starts, so onRecordStart checks
     * touched before changing the UI.
     */
    private boolean touched = false; // 是否按住录音
    private boolean cancelled = false; // 是否取消录音（true为移动到了多点之外、后续上划的状态）
    private boolean started = false; // 是否开始了录音
    /**
     * Set when the 60-second limit fires in the TIMEDATE handler and cleared by either button of
     * the dialog. While it is set, lifting the finger does not end the recording a second time.
     */
    private boolean isCancel; // 录音达到最长时间后，等待用户确认是否发送
    //显示倒计时布局
    private LinearLayout timerTipContainer;
    //计时
    private TextView timerTip;
    //2个圆形view
    private CircleSeekBar mCircleSeekBar;
    private WaveProgressView wpv;
    /**
     * Step count for the circular bar, advanced every 10 ms by INVALIDATE and reset to 0 by
     * stopAudioRecordAnim.
     */
    private int mProgress = 0;
    /**
     * Incremented once per second by TIMEDATE. Values 50 to 59 show a countdown, and any value
     * above 59 ends the recording.
     */
    private int mTime = 0;  // 已录音秒数

    private boolean isGetVoiceRun = false;//录音动画是否在运行

    /**
     * Message codes for the handler below. Each message reschedules itself until
     * stopAudioRecordAnim removes all three codes.
     */
    private static final int VOLUMEDATE = 1671;
    private static final int INVALIDATE = 1911;
    private static final int TIMEDATE = 1927;
    private TextView tv_micro;
    private TextView time;
    /**
     * Divisor applied to the recorder's max amplitude before the log scale; with 1, the raw
     * amplitude is used directly.
     */
    private int BASE = 1;// 基数，一个可以自己调试的值，使得显示看起来更像曲线
    /**
     * Last computed level. It keeps its old value when the amplitude ratio is 1 or less, so a
     * silent poll reuses the previous level.
     */
    private int mVolume = 0;

    /**
     * Runs the three recording loops on the main thread. playAudioRecordAnim starts them and
     * stopAudioRecordAnim cancels them.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VOLUMEDATE:
                    // Without a recorder there is no amplitude to read, so polling stops and the
                    // wave stays at its floor of 35.
                    if (audioMessageHelper == null) {
                        removeMessages(VOLUMEDATE);
                        wpv.setCurrent(35);
                        return;
                    }
                    // The level is 20·log10(amplitude/BASE). An amplitude of 1000 gives 60; an
                    // amplitude of 10 gives 20, which the floor below raises to 35.
                    double ratio = (double) audioMessageHelper.getCurrentRecordMaxAmplitude() / BASE;
                    if (ratio > 1)
                        mVolume = (int) (20 * Math.log10(ratio));
                    if (mVolume < 35){
                        wpv.setCurrent(35);
                    }else{
                        wpv.setCurrent(mVolume);
                    }
                    // Polls the level again after 100 ms.
                    sendEmptyMessageDelayed(VOLUMEDATE, 100);
                    break;

                case INVALIDATE:
                    // Each 10 ms tick moves the circular bar forward one step.
                    mProgress++;
                    mCircleSeekBar.setCurProcess(mProgress);
                    Log.d("Progress", "mProgress-->" + mProgress + "--mTime-->" + mTime);
                    sendEmptyMessageDelayed(INVALIDATE, 10);
                    break;

                case TIMEDATE:
                    mTime++;
                    // From the 50th to the 59th second the microphone label is replaced by the
                    // seconds left: mTime 50 shows 10s and mTime 59 shows 1s.
                    if (mTime > 49 && mTime <= 59) {
                        time.setVisibility(View.VISIBLE);
                        time.setText((60 - mTime) + "s");
                        tv_micro.setVisibility(View.GONE);
                    } else if (mTime > 59) {
                        // At the 60th second the recording is ended. Because mTime is above 59,
                        // onEndAudioRecord skips completeRecord, and stopAudioRecordAnim resets
                        // the counters, so the recording stays pending until the user answers the
                        // dialog.
                        isCancel = true;
                        onEndAudioRecord(isCancel);
                        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doCancelAction() {
                                isCancel = false;
                            }

                            @Override
                            public void doOkAction() {
                                // OK completes the held recording without cancelling it, which
                                // leads to onRecordSuccess and the group send.
                                audioMessageHelper.completeRecord(false);
                                isCancel = false;
                            }
                        };
                        EasyAlertDialogHelper.createOkCancelDiolag(container.activity, "",
                                container.activity.getString(R.string.recording_max_time), false, listener).show();
                        time.setVisibility(View.GONE);
                        tv_micro.setVisibility(View.VISIBLE);
                        // Returns without rescheduling, so the seconds counter stays stopped after
                        // the limit.
                        return;
                    } else {
                        time.setVisibility(View.GONE);
                        tv_micro.setVisibility(View.VISIBLE);
                    }
                    // Next tick one second later.
                    sendEmptyMessageDelayed(TIMEDATE, 1000);
                    break;
            }
        }

    };

    /**
     * Delayed show actions posted with SHOW_LAYOUT_DELAY. The matching hide methods remove them,
     * so a pending show cannot reopen a panel that was just hidden.
     */
    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };

    private Runnable showMoreFuncRunnable = new Runnable() {
        @Override
        public void run() {
            actionPanelBottomLayout.setVisibility(View.VISIBLE);
        }
    };

    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(messageEditText);
        }
    };

    /**
     * Item type values for GroupSendModel. getSendName compares against P2P and the send loops
     * compare against the literal 2; any other type is treated as a team.
     */
    public static final int TEAM = 1;
    public static final int P2P = 2;
    /**
     * Actions offered in the more panel. initInPanel gives each action its position here as its
     * index, and onActivityResult maps a request code back to this same position, so the order
     * matters.
     */
    protected List<BaseAction> getActionList() {
        List<BaseAction> actions = new ArrayList<>();
        List<BaseAction> baseActions = new ArrayList<>();
        actions.add(new PhotoAlbumAction());
        actions.add(new ShootAction());
        actions.add(new BusinessCardAction());
        return actions;
    }

    /**
     * Starts the screen in resend mode. DATA holds a saved history record, and that record's send
     * list becomes the recipient list.
     */
    public static final void start(Context context,MessageListModel.DataBean dataBean){
        Intent intent = new Intent();
        intent.putExtra("DATA",dataBean);
        intent.putExtra("RESEND",true);
        intent.setClass(context,SendMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_group_send_activity);
        // Registered here and unregistered in onDestroy, so onSendMsg receives GroupSend events
        // only while this screen exists.
        EventBus.getDefault().register(this);
        // Must run before the recipient setup below, which writes into the tvSendto view found
        // here.
        initView();
        ToolBarOptions options = new ToolBarOptions();
        options.titleString = "群发消息内容";
        setToolBar(R.id.toolbar, options);
        // Back navigation returns RESULT_CANCELED without sending anything.
        getToolBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(Activity.RESULT_CANCELED,intent);
                SendMessageActivity.this.finish();
            }
        });

        isReSend = getIntent().getBooleanExtra("RESEND", false);
        if(isReSend){
            // Resend mode reuses the recipients stored in the earlier record.
            MessageData = (MessageListModel.DataBean) getIntent().getSerializableExtra("DATA");
            datas = MessageData.getSendList();
            initResendData();
        }else {
            // A normal launch passes the recipient list itself under the same DATA key.
            datas = (List<GroupSendModel>) getIntent().getSerializableExtra("DATA");
            initData();//收件人内容
        }

        // Created before initInPanel so the listeners installed there can post the delayed
        // runnables.
        uiHandler = new Handler();
        // Built before initInPanel because initViews hands it to the emoji picker and the actions
        // loop there gives it to each action.
        container = new Container(this, NimUIKit.getAccount(), null, null);
        initInPanel();
    }


    /**
     *初始化面板
     */
    private void initInPanel(){
        // Views are looked up first, because the listener, text and recorder setup that follow all
        // use them.
        initViews();
        initInputBarListener();
        initTextEdit();
        initAudioRecordButton();
        // Sets the initial send/more button state without clearing any text.
        restoreText(false);
        // Actions receive their position and the container here; the panel that displays them is
        // inflated later, on first use.
        actions = getActionList();
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }
    }

    /**
     * Optionally empties the editor, then recomputes which of the send and more buttons is
     * visible.
     */
    private void restoreText(boolean clearText) {
        if (clearText) {
            // clear edit text
            messageEditText.setText("");
        }
        checkSendButtonEnable(messageEditText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the picker and lets each action clean up; the EventBus unregistration pairs
        // with the registration in onCreate.
        if (emoticonPickerView != null) {
            emoticonPickerView.destroyView();
        }
        if (actions != null) {
            for (BaseAction action : actions) {
                action.onActivityDestroy();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化输入部分按钮
     */
    private void initViews() {
        messageActivityBottomLayout = (LinearLayout) findViewById(R.id.messageActivityBottomLayout);
        //键盘输入布局
        messageInputBar = findViewById(R.id.textMessageLayout);
        switchToTextButtonInInputBar = findViewById(R.id.buttonTextMessage);
        switchToAudioButtonInInputBar = findViewById(R.id.buttonAudioMessage);

        moreFuntionButtonInInputBar = findViewById(R.id.buttonMoreFuntionInText);
        emojiButtonInInputBar = findViewById(R.id.emoji_button);

        sendMessageButtonInInputBar = findViewById(R.id.buttonSendMessage);
        messageEditText = (EditText) findViewById(R.id.editTextMessage);

        //按住说话录音布局
        audioRecordBtn = (TextView) findViewById(R.id.audioRecord);
        // 录音动画布局
        audioAnimLayout = findViewById(R.id.layoutPlayAudio);
        //计时 time 与 time_tip 对应
        time = (TextView) findViewById(R.id.timer);
        timerTip = (TextView) findViewById(R.id.timer_tip);
        timerTipContainer = (LinearLayout) findViewById(R.id.timer_tip_container);
        //2个圆形view 两个view是共用的
        wpv = (WaveProgressView) findViewById(R.id.wpv);
        mCircleSeekBar = (CircleSeekBar) findViewById(R.id.circleseekbar);
        tv_micro = (TextView) findViewById(R.id.tv_micro);
        // The wave view gets its colour before any recording starts.
        wpv.setWaveColor("#F85F5B");

        // IMKit EmoticonPickerView
        emoticonPickerView = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        // Uses the container that onCreate created just before calling initInPanel.
        emoticonPickerView.setContainer(container);

        // Starts in text mode: the voice switch button is offered and the text switch button is
        // hidden.
        switchToTextButtonInInputBar.setVisibility(View.GONE);
        switchToAudioButtonInInputBar.setVisibility(View.VISIBLE);

        textAudioSwitchLayout = (FrameLayout) findViewById(R.id.switchLayout);
        if (isTextAudioSwitchShow) {
            textAudioSwitchLayout.setVisibility(View.VISIBLE);
        } else {
            textAudioSwitchLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 文字输入部分
     */
    private void initTextEdit() {
        // setup editTextMessage
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // Touching the editor switches back to the text layout and brings up the keyboard.
        // Returning false lets the editor still handle the touch itself.
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchToTextLayout(true);
                }

                return false;
            }
        });

        // 输入框焦点监听
        messageEditText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                // Every focus change clears the hint and rechecks the buttons, because the send
                // button is only shown while the editor has focus.
                messageEditText.setHint("");
                checkSendButtonEnable(messageEditText);
            }
        });

        // 监听有文字输入时，发送按钮可按
        messageEditText.addTextChangedListener(new TextWatcher() {
            // Remembers the changed range from onTextChanged so that afterTextChanged converts
            // emoticon text only inside that range.
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                if (aitTextWatcher != null) {
                    aitTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (aitTextWatcher != null) {
                    aitTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button state is updated before emoticon replacement and before the
                // length limit is applied.
                checkSendButtonEnable(messageEditText);
                MoonUtil.replaceEmoticons(SendMessageActivity.this, s, this.start, this.count);

                // Length limit: while StringUtil.counterChars reports more than 5000, the
                // character just before the cursor is deleted and the cursor moves left, stopping
                // at the start of the text. The watcher removes itself during these edits so the
                // deletions do not re-enter this method, and re-adds itself afterwards.
                int editEnd = messageEditText.getSelectionEnd();
                messageEditText.removeTextChangedListener(this);
                while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
                // The optional watcher sees the text only after trimming.
                if (aitTextWatcher != null) {
                    aitTextWatcher.afterTextChanged(s);
                }
            }
        });


    }

    /**
     * Replaces any watcher set earlier; only one is kept.
     */
    public void addAitTextWatcher(TextWatcher aitTextWatcher) {
        this.aitTextWatcher = aitTextWatcher;
    }

    // 输入栏各个按钮点击行为响应
    private void initInputBarListener() {
        // button listener
        switchToTextButtonInInputBar.setOnClickListener(clickListener);
        switchToAudioButtonInInputBar.setOnClickListener(clickListener);
        emojiButtonInInputBar.setOnClickListener(clickListener);
        sendMessageButtonInInputBar.setOnClickListener(clickListener);
        moreFuntionButtonInInputBar.setOnClickListener(clickListener);
    }

    // 底部输入栏各个按钮的点击事件监听
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == switchToTextButtonInInputBar) {
                // 隐藏语音输入按钮
                switchToTextLayout(true);
            } else if (v == sendMessageButtonInInputBar) {
                onTextMessageSendButtonPressed();
            } else if (v == switchToAudioButtonInInputBar) {
                // 隐藏文本输入区域,显示语音按钮
                switchToAudioLayout();
            } else if (v == moreFuntionButtonInInputBar) {
                toggleActionPanelLayout();
            } else if (v == emojiButtonInInputBar) {
                toggleEmojiLayout();
            }
        }
    };

    /**
     * 切换到文本布局
     */
    private void switchToTextLayout(boolean needShowInputMethod) {
        // Closes the emoji picker and actions panel before showing the editor. With
        // needShowInputMethod the keyboard comes up after SHOW_LAYOUT_DELAY; otherwise it is
        // hidden at once.
        hideEmojiLayout();
        hideActionPanelLayout();
        audioRecordBtn.setVisibility(View.GONE);
        messageEditText.setVisibility(View.VISIBLE);
        switchToTextButtonInInputBar.setVisibility(View.GONE);
        switchToAudioButtonInInputBar.setVisibility(View.VISIBLE);
        messageInputBar.setVisibility(View.VISIBLE);
        //needShowInputMethod = true 显示输入法，并且有输入框
        if (needShowInputMethod) {
            uiHandler.postDelayed(showTextRunnable, SHOW_LAYOUT_DELAY);
        } else {
            hideInputMethod();
        }
    }

    /**
     * 输入框获取焦点，调起输入法
     * @param editText
     */
    private void showInputMethod(EditText editText) {
        // Focus is requested first because the input method manager shows the keyboard for the
        // focused editor.
        editText.requestFocus();
        // The cursor is moved to the end only when the keyboard was hidden by hideInputMethod
        // beforehand.
        if (!isKeyboardShowed) {
            // 将光标移至文字末尾
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Finds the recipient label and the add button. The add button closes the screen with result
     * code 99 without sending.
     */
    private void initView(){
        final SharedPreferences sp = getSharedPreferences(GROUPMESSAGE, Context.MODE_PRIVATE);
        tvSendto = (TextView) findViewById(R.id.tv_sendto);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.edit().commit();
                Intent intent = new Intent();
                setResult(99,intent);
                SendMessageActivity.this.finish();
            }
        });
    }
    /**
     * Both setup paths build the same recipient line from datas.
     */
    private void initResendData(){
        String receiver = "收件人： "+getSendName();
        tvSendto.setText(receiver);
    }
    private void initData(){
        String receiver = "收件人： "+getSendName();
        tvSendto.setText(receiver);

    }
    /**
     * Joins the names of selected recipients with a full-width comma and drops the trailing comma.
     * For example, a selected P2P contact A and a selected team with no name give "A，群聊". P2P
     * names come from NimUserInfoCache, and teams use their own name or 群聊. With nothing selected,
     * the result is empty.
     */
    private String getSendName(){
        String sendName = "";
        for (GroupSendModel data: datas) {
            if(data.getItemType() == P2P) {
                String nickName = NimUserInfoCache.getInstance().getUserDisplayNameEx(data.getP2pAccount());
                if(data.isSelect()){
                    sendName = sendName+nickName+"，";
                }
            }else{
                if(data.isSelect()){
                    sendName = sendName+(TextUtils.isEmpty(data.getName()) ? "群聊" : data.getName()) +"，";
                }
            }
        }
        // Removes the final separator; this is skipped when no name was added.
        if(!TextUtils.isEmpty(sendName) && sendName.length() > 0){
            sendName = sendName.substring(0,sendName.length() - 1);
        }
        return sendName;
    }
    /**
     * Records a text send. It loads the stored history, appends a type "-1" record with the
     * current text and time, saves the history back, then finishes with result 88.
     */
    private void sendMsg(){
        MessageListModel messageModels = new MessageListModel();
        MessageListModel.DataBean dataBean = new MessageListModel.DataBean();
        // This local list holds the history records and hides the recipient field of the same
        // name; the record's send list below uses this.datas explicitly.
        List<MessageListModel.DataBean> datas = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences(GROUPMESSAGE,Context.MODE_PRIVATE);
        String group = sp.getString(GROUPMESSAGE, "");

        // An empty stored string means there is no history yet. Otherwise the whole
        // MessageListModel is parsed and its data list is reused.
        if(!"".equals(group)){
            Gson gson = new Gson();
            datas = ((MessageListModel) gson.fromJson(group,new TypeToken<MessageListModel>(){}.getType())).getData();
        }
        // The parsed JSON may lack a data list, in which case a fresh list is used.
        if(datas == null){
            datas = new ArrayList<>();
        }

        dataBean.setType("-1");
        // The record keeps the whole recipient list, including entries that were not selected.
        dataBean.setSendList(this.datas);
        dataBean.setContent(""+ messageEditText.getText().toString());
        // The send time is stored as text in this pattern, not as a number.
        dataBean.setSendDate(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())));
        datas.add(dataBean);
        messageModels.setData(datas);

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(GROUPMESSAGE, GsonUtils.GsonString(messageModels));
        // content holds a preview of the last send. Text sends store an empty string; the other
        // paths store a bracketed label.
        edit.putString("content","");
        // commit writes synchronously, so the history is saved before finish closes the screen.
        edit.commit();

        Intent intent = new Intent();
        setResult(88,intent);
        finish();
    }

    /**
     * Same history update as sendMsg, for a voice send: a type "0" record with the path, url,
     * duration and size taken from the given message's audio attachment.
     */
    private void sendAudio(IMMessage message){
        AudioAttachment ua = (AudioAttachment) message.getAttachment();
        MessageListModel messageModels = new MessageListModel();
        MessageListModel.DataBean dataBean = new MessageListModel.DataBean();
        List<MessageListModel.DataBean> datas = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences(GROUPMESSAGE,Context.MODE_PRIVATE);
        String group = sp.getString(GROUPMESSAGE, "");

        if(!"".equals(group)){
            Gson gson = new Gson();
            datas = ((MessageListModel) gson.fromJson(group,new TypeToken<MessageListModel>(){}.getType())).getData();
        }
        if(datas == null){
            datas = new ArrayList<>();
        }

        dataBean.setSendList(this.datas);
        dataBean.setContent("语音消息");
        dataBean.setType("0");
        dataBean.setPath(ua.getPath());
        dataBean.setImageUrl(ua.getUrl());
        dataBean.setDuration(ua.getDuration());
        dataBean.setSize(ua.getSize());
        dataBean.setSendDate(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())));
        datas.add(dataBean);
        messageModels.setData(datas);

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(GROUPMESSAGE, GsonUtils.GsonString(messageModels));
        edit.putString("content","[语音消息]");
        edit.commit();

        Intent intent = new Intent();
        setResult(88,intent);
        finish();
    }
    /**
     * Card record of type "2", which stores the card's user id as text.
     */
    private void sendCard(IMMessage message){
        BusinessCardAttachment uc = (BusinessCardAttachment) message.getAttachment();

        MessageListModel messageModels = new MessageListModel();
        MessageListModel.DataBean dataBean = new MessageListModel.DataBean();
        List<MessageListModel.DataBean> datas = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences(GROUPMESSAGE,Context.MODE_PRIVATE);
        String group = sp.getString(GROUPMESSAGE, "");

        if(!"".equals(group)){
            Gson gson = new Gson();
            datas = ((MessageListModel) gson.fromJson(group,new TypeToken<MessageListModel>(){}.getType())).getData();
        }
        if(datas == null){
            datas = new ArrayList<>();
        }

        dataBean.setSendList(this.datas);
        dataBean.setBussinessCardId(""+uc.getBussinessCardUserId());
        dataBean.setContent("名片");
        dataBean.setType("2");
        dataBean.setSendDate(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())));
        datas.add(dataBean);
        messageModels.setData(datas);

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(GROUPMESSAGE, GsonUtils.GsonString(messageModels));
        edit.putString("content","[个人名片]");
        edit.commit();

        Intent intent = new Intent();
        setResult(88,intent);
        finish();

    }
    /**
     * Image record of type "1", with path, display name and url taken from the image attachment.
     */
    private void sendImage(IMMessage message){
        ImageAttachment ua = (ImageAttachment) message.getAttachment();

        MessageListModel messageModels = new MessageListModel();
        MessageListModel.DataBean dataBean = new MessageListModel.DataBean();
        List<MessageListModel.DataBean> datas = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences(GROUPMESSAGE,Context.MODE_PRIVATE);
        String group = sp.getString(GROUPMESSAGE, "");

        if(!"".equals(group)){
            Gson gson = new Gson();
            datas = ((MessageListModel) gson.fromJson(group,new TypeToken<MessageListModel>(){}.getType())).getData();
        }
        if(datas == null){
            datas = new ArrayList<>();
        }

        dataBean.setSendList(this.datas);
        dataBean.setPath(ua.getPath());
        dataBean.setDiaplayName(ua.getDisplayName());
        dataBean.setImageUrl(ua.getUrl());

        dataBean.setContent("图片");
        dataBean.setType("1");
        dataBean.setSendDate(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())));
        datas.add(dataBean);
        messageModels.setData(datas);

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(GROUPMESSAGE, GsonUtils.GsonString(messageModels));
        edit.putString("content","[图片]");
        edit.commit();

        Intent intent = new Intent();
        setResult(88,intent);
        finish();
    }
    /**
     * Video record of type "3", built the same way as the image record.
     */
    private void sendVideo(IMMessage message){
        VideoAttachment ua = (VideoAttachment) message.getAttachment();

        MessageListModel messageModels = new MessageListModel();
        MessageListModel.DataBean dataBean = new MessageListModel.DataBean();
        List<MessageListModel.DataBean> datas = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences(GROUPMESSAGE,Context.MODE_PRIVATE);
        String group = sp.getString(GROUPMESSAGE, "");

        if(!"".equals(group)){
            Gson gson = new Gson();
            datas = ((MessageListModel) gson.fromJson(group,new TypeToken<MessageListModel>(){}.getType())).getData();
        }
        if(datas == null){
            datas = new ArrayList<>();
        }

        dataBean.setSendList(this.datas);
        dataBean.setPath(ua.getPath());
        dataBean.setDiaplayName(ua.getDisplayName());
        dataBean.setImageUrl(ua.getUrl());
        dataBean.setContent("视频");
        dataBean.setType("3");
        dataBean.setSendDate(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(new Date(System.currentTimeMillis())));
        datas.add(dataBean);
        messageModels.setData(datas);

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(GROUPMESSAGE, GsonUtils.GsonString(messageModels));
        edit.putString("content","[视频]");
        edit.commit();

        Intent intent = new Intent();
        setResult(88,intent);
        finish();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 切换 更多选项 展示
     */
    private void toggleActionPanelLayout() {
        // A panel that has not been inflated yet counts as hidden, so the first press shows it.
        if (actionPanelBottomLayout == null || actionPanelBottomLayout.getVisibility() == View.GONE) {
            showActionPanelLayout();
        } else {
            hideActionPanelLayout();

        }
    }

    /**
     * 展示 更多选项布局
     */
    private void showActionPanelLayout() {
        // Inflates the panel on first use, closes the emoji picker and keyboard, then shows the
        // panel after SHOW_LAYOUT_DELAY.
        addActionPanelLayout();
        hideEmojiLayout();
        hideInputMethod();
        uiHandler.postDelayed(showMoreFuncRunnable, SHOW_LAYOUT_DELAY);
    }

    /***
     * 添加 更多选项布局
     */
    private void addActionPanelLayout() {

        // Inflated only once, into the bottom layout. Because a parent is passed, View.inflate
        // returns that parent, and the actions layout is found inside it.
        if (actionPanelBottomLayout == null) {
            mView = View.inflate(this, R.layout.nim_message_activity_actions_layout, messageActivityBottomLayout);
            actionPanelBottomLayout = mView.findViewById(R.id.actionsLayout);
            actionPanelBottomLayoutHasSetup = false;
        }

        initActionPanelLayout();
    }

    private void initActionPanelLayout() {
        // ActionsPanel.init runs only once per inflated layout.
        if (actionPanelBottomLayoutHasSetup) {
            return;
        }

        ActionsPanel.init(mView, actions);
        actionPanelBottomLayoutHasSetup = true;
    }

    /**
     * 隐藏文本输入区域,显示语音按钮
     */
    private void switchToAudioLayout() {
        // Voice mode hides the editor, the keyboard and both panels, and shows the hold-to-talk
        // button.
        messageEditText.setVisibility(View.GONE);
        audioRecordBtn.setVisibility(View.VISIBLE);
        hideInputMethod();
        hideEmojiLayout();
        hideActionPanelLayout();
        switchToAudioButtonInInputBar.setVisibility(View.GONE);
        switchToTextButtonInInputBar.setVisibility(View.VISIBLE);
    }

    /**
     * 发送文本消息
     */
    private void onTextMessageSendButtonPressed() {
        // Sends the current text to each selected recipient. Entries with item type 2 go as P2P to
        // their account; all others go as Team to their team id; unselected entries get no
        // message. Afterwards sendMsg records the send and finishes the screen, and a TaskCall(6)
        // is posted on the default EventBus.
        IMMessage textMessage;
        String text = messageEditText.getText().toString();
        ArrayList<String> list = new ArrayList<>();
        for(GroupSendModel model :  datas){
            if(model.getItemType() == P2P){
                list.add(model.getP2pAccount());
                if(model.isSelect()){
                    // A new message is built for each recipient, and appendPushConfig adds the
                    // push settings before it is handed to sendMessage.
                    textMessage = MessageBuilder.createTextMessage(
                            model.getP2pAccount(), // 如果是单聊，这里需要是聊天对象的account，如果是群聊，这里需要是群的tid
                            SessionTypeEnum.P2P,
                            text
                    );
                    IMPushConfigPayloadHelper.appendPushConfig(textMessage);
                    NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
                }
            }else{
                if(model.isSelect()) {
                    list.add(model.getTeamId());
                    textMessage = MessageBuilder.createTextMessage(
                            model.getTeamId(), // 如果是单聊，这里需要是聊天对象的account，如果是群聊，这里需要是群的tid
                            SessionTypeEnum.Team,
                            text
                    );
                    IMPushConfigPayloadHelper.appendPushConfig(textMessage);
                    NIMClient.getService(MsgService.class).sendMessage(textMessage, false);

                }
            }
        }
        // Runs after every send call has been issued. sendMsg finishes the activity, but this
        // method still posts the event afterwards.
        sendMsg();
        EventBus.getDefault().post(new TaskCall(6));
    }

    /**
     * 表情图标布局 展示控制
     */
    private void toggleEmojiLayout() {
        // A picker that is missing or hidden is shown; a visible one is hidden.
        if (emoticonPickerView == null || emoticonPickerView.getVisibility() == View.GONE) {
            // 显示表情图标布局
            showEmojiLayout();
        } else {
            // 隐藏表情图标布局
            hideEmojiLayout();
        }
    }

    private void showEmojiLayout() {
        // The keyboard, actions panel and voice layout are closed first, and the editor takes
        // focus so that picked emoji go into it.
        hideInputMethod();
        // 隐藏其它更多选项布局
        hideActionPanelLayout();
        // 隐藏语音发送布局
        hideAudioLayout();
        // 输入框获取焦点
        messageEditText.requestFocus();
        // 展示表情图标布局
        uiHandler.postDelayed(showEmojiRunnable, SHOW_LAYOUT_DELAY);
        // The picker is made visible at once, and the delayed runnable later sets the same state
        // again.
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonPickerView.show(this, false);
    }

    /**
     * Removes a pending delayed show before hiding, so a quick toggle does not reopen the panel.
     */
    private void hideActionPanelLayout() {
        uiHandler.removeCallbacks(showMoreFuncRunnable);
        if (actionPanelBottomLayout != null) {
            actionPanelBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears isKeyboardShowed, drops a pending keyboard show, hides the keyboard and removes
     * focus. Losing focus triggers the focus listener, which then shows the more button instead of
     * the send button.
     */
    private void hideInputMethod() {
        //隐藏输入法
        isKeyboardShowed = false;
        uiHandler.removeCallbacks(showTextRunnable);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0); //强制隐藏键盘
        messageEditText.clearFocus();
    }


    /**
     * *********************** 表情 *****************************
     */

    private void hideAudioLayout() {
        // Switches the bar back to the editor. Unlike switchToTextLayout, it shows the text switch
        // button and hides the voice one.
        audioRecordBtn.setVisibility(View.GONE);
        messageEditText.setVisibility(View.VISIBLE);
        switchToTextButtonInInputBar.setVisibility(View.VISIBLE);
        switchToAudioButtonInInputBar.setVisibility(View.GONE);
    }

    private void hideEmojiLayout() {

        // The pending show is removed first, as in hideActionPanelLayout.
        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    /**
     * *********************** implements IEmoticonSelectedListener
     * *****************************
     */

    @Override
    public void onEmojiSelected(String key) {
        // "/DEL" is sent to the editor as a delete key event, so the editor deletes as it would
        // for a real key press. Any other key replaces the current selection, or is inserted at
        // the cursor when nothing is selected.
        Editable mEditable = messageEditText.getText();

        if ("/DEL".equals(key)) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            // A negative selection start, as when the editor has no cursor, is treated as the
            // beginning of the text.
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }

    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName, String stickerMd5, String path) {

    }

    @Override
    public void onExpressLoveSelect(ExpressionModel expr) {

    }

    /**
     * The send button shows only when the text contains something other than blanks, per
     * StringUtil.removeBlanks, and the editor has focus; otherwise the more button shows. Robot
     * sessions return early.
     */
    private void checkSendButtonEnable(EditText editText) {
        if (isRobotSession) {
            return;
        }

        String textMessage = editText.getText().toString();
        if (!TextUtils.isEmpty(StringUtil.removeBlanks(textMessage)) && editText.hasFocus()) {
            moreFuntionButtonInInputBar.setVisibility(View.GONE);
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        } else {
            sendMessageButtonInInputBar.setVisibility(View.GONE);
            moreFuntionButtonInInputBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * *********************** 录音 *****************************
     */
    // 语音录制事件监听
    private void initAudioRecordButton() {
        // Down creates the recorder if needed and starts recording. Up or cancel ends the
        // recording, cancelling it when the finger is outside the button. Move only updates the
        // cancel tip. Returning false leaves the touch to the view as well.
        audioRecordBtn.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touched = true;
                    initAudioRecord();
                    onStartAudioRecord();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    touched = false;
                    // While the max-time dialog is pending, the recording has already been ended,
                    // so lifting the finger does nothing more.
                    if (!isCancel) {
                        onEndAudioRecord(isCancelled(v, event));
                    }
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    touched = true;
                    cancelAudioRecord(isCancelled(v, event));
                }
                return false;
            }
        });
    }

    // 触摸位置移出按钮则取消发送
    private static boolean isCancelled(View view, MotionEvent event) {

        // The finger counts as outside when it is left or right of the button or more than 40 px
        // above its top; moving below the button does not cancel. With the button's top at y 1000,
        // a finger at y 950 cancels and a finger at y 970 does not.
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    private void initAudioRecord() {
        // The recorder is created once and reused; this activity is passed as its callback, so the
        // onRecord methods below receive its results.
        if (audioMessageHelper == null) {
            audioMessageHelper = new AudioRecorder(this, RecordType.AAC, 120, this);
        }
    }

    private void onStartAudioRecord() {
        // Keeps the screen on while recording; onEndAudioRecord clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.startRecord();
        cancelled = false;
    }

    private void onEndAudioRecord(boolean cancel) {
        // Clearing started here makes later cancel-tip updates and onRecordFail return early.
        started = false;

        // setFlags with 0 for the keep-screen-on mask clears that flag.
        container.activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // When the 60-second limit triggered this call, completion is left to the dialog, so the
        // recording is neither sent nor cancelled here.
        if(mTime<=59){
            audioMessageHelper.completeRecord(cancel);
        }

        // Restores the button text and background set in onRecordStart, then stops the handler
        // loops.
        audioRecordBtn.setText(R.string.record_audio);
        audioRecordBtn.setBackgroundResource(R.drawable.nim_message_input_edittext_box);
        stopAudioRecordAnim();
    }

    private void cancelAudioRecord(boolean cancel) {
        // Ignored until the recorder has reported its start, and also when the inside/outside
        // state has not changed, so the tip only updates when the finger crosses the boundary.
        if (!started) {
            return;
        }

        if (cancelled == cancel) {
            return;
        }

        cancelled = cancel;

        updateTimerTip(cancel);
    }

    /**
     * 正常录音时：录音布局下方弹出上滑取消发送布局文字
     * 在上滑取消发送的时候，弹出松开手取消发送布局文字
     */
    private void updateTimerTip(boolean isCancel) {


        // Outside the button, the tip warns that releasing cancels; inside, it shows the normal
        // slide-up hint in white.
        if (isCancel) {
            // 移动到范围外
            timerTip.setText(R.string.recording_cancel_tip);
            timerTip.setTextColor(Color.parseColor("#6A0707"));

        } else {
            timerTip.setText(R.string.recording_cancel);
            timerTip.setTextColor(Color.WHITE);
        }
    }

    /**
     * 开始录音动画
     */
    private void playAudioRecordAnim() {
        // Starts the three handler loops: progress and level at once, and the seconds counter
        // after one second, so that mTime counts whole seconds.
        audioAnimLayout.setVisibility(View.VISIBLE);
        isGetVoiceRun = true;
        wpv.startAinm();
        handler.sendEmptyMessage(INVALIDATE);
        handler.sendEmptyMessage(VOLUMEDATE);
        handler.sendEmptyMessageDelayed(TIMEDATE,1000);
    }

    /**
     * 停止录音动画
     */
    private void stopAudioRecordAnim(){
        // Resets the counters and removes all pending handler messages, so the next recording
        // starts at zero.
        audioAnimLayout.setVisibility(View.GONE);
        isGetVoiceRun = false;
        mProgress = 0;
        mTime = 0;
        mCircleSeekBar.setCurProcess(0);
        wpv.cancelAinm();
        handler.removeMessages(INVALIDATE);
        handler.removeMessages(VOLUMEDATE);
        handler.removeMessages(TIMEDATE);
    }

    @Override
    public void onRecordReady() {

    }

    /**
     * 开始录音响应
     * @param audioFile
     * @param recordType
     */
    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // started is set even when the finger has already lifted, so a later end can complete the
        // recording; only the pressed-state UI is skipped.
        started = true;
        if (!touched) {
            return;
        }

        audioRecordBtn.setText(R.string.record_audio_end);
        audioRecordBtn.setBackgroundResource(R.drawable.nim_message_input_edittext_box_pressed);
        updateTimerTip(false);
        playAudioRecordAnim();
    }

    /**
     * 录音成功响应
     * @param file
     * @param length
     * @param recordType
     */
    @Override
    public void onRecordSuccess(File file, long length, RecordType recordType) {
        // Builds and sends one audio message for every selected entry in datas:
        // item type 2 goes as P2P and all others as Team. sendAudio then records the last message
        // built and finishes the screen.
        IMMessage  message= null;
        for(GroupSendModel model :  datas){
            if(!model.isSelect()){
                continue;
            }
            if(model.getItemType() == P2P){
                message = MessageBuilder.createAudioMessage(
                        model.getP2pAccount(), // 如果是单聊，这里需要是聊天对象的account，如果是群聊，这里需要是群的tid
                        SessionTypeEnum.P2P,
                        file,
                        length
                );
            }else {
                message = MessageBuilder.createAudioMessage(
                        model.getTeamId(), // 如果是单聊，这里需要是聊天对象的account，如果是群聊，这里需要是群的tid
                        SessionTypeEnum.Team,
                        file,
                        length
                );
            }
            IMPushConfigPayloadHelper.appendPushConfig(message);

            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
        sendAudio(message);
    }

    @Override
    public void onRecordFail() {
        // Failures before the start callback produce no toast.
        if(!started){
            return;
        }
        Toast.makeText(this, R.string.recording_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {

    }

    /**
     * False when no recorder has been created yet.
     */
    public boolean isRecording() {
        return audioMessageHelper != null && audioMessageHelper.isRecording();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are routed to an action.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 请求码的第 9~16 位记录了 action 的序号（从 1 开始）
        int index = (requestCode << 16) >> 24;
        // Shifting left by 16 and then arithmetically right by 24 extracts bits 8 to 15. For
        // example, requestCode 0x0203 gives 2, meaning the action at position 1, and that action
        // receives 3 as its own request code through & 0xff. A value of 0 means no action; if bit
        // 15 is set, the result is negative and fails the range check.
        if (index != 0) {
            index--;
            if (index < 0 || index >= actions.size()) {
                return;
            }

            BaseAction action = actions.get(index);
            if (action != null) {
                action.onActivityResult(requestCode & 0xff, resultCode, data);
            }
        }
    }

    /**
     * Robot mode leaves only the send button visible. Otherwise the text/voice switch appears only
     * when NimUIKit.isFriend or P2PMessageActivity.isMember is true, and the emoji and more
     * buttons return.
     */
    public void switchRobotMode(boolean isRobot) {
        this.isRobotSession = isRobot;
        if (isRobotSession) {
            textAudioSwitchLayout.setVisibility(View.GONE);
            emojiButtonInInputBar.setVisibility(View.GONE);
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
            moreFuntionButtonInInputBar.setVisibility(View.GONE);
        } else {
            if (NimUIKit.isFriend || P2PMessageActivity.isMember) {
                textAudioSwitchLayout.setVisibility(View.VISIBLE);
            } else {
                textAudioSwitchLayout.setVisibility(View.GONE);
            }
            emojiButtonInInputBar.setVisibility(View.VISIBLE);
            sendMessageButtonInInputBar.setVisibility(View.GONE);
            moreFuntionButtonInInputBar.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Handles a GroupSend posted on the default EventBus. The attachment of its message decides
     * whether a card, image or video is sent to every selected entry in datas, with item type 2 as
     * P2P and all others as Team; unselected entries are skipped. Only the first successful send of each
     * kind is written to history, and writing it finishes the screen while the loop continues with
     * the remaining recipients.
     */
    @Subscribe
    public void onSendMsg(GroupSend send){
        IMMessage textMessage;
        int isSendCard = 0;
        int isSendImage = 0;
        int isSendVideo = 0;
        for(GroupSendModel model : datas){
            if(!model.isSelect()){
                continue;
            }
            // The attachment is read again for each recipient; any other attachment type sends
            // nothing.
            MsgAttachment attachment = send.getIMMessage().getAttachment();
            if(attachment instanceof  BusinessCardAttachment){
                BusinessCardAttachment attachment1 = (BusinessCardAttachment) attachment;
                if(model.getItemType() == P2P){
                    textMessage = MessageBuilder.createCustomMessage(
                            model.getP2pAccount(), // 如果是单聊，这里需要是聊天对象的account，如果是群聊，这里需要是群的tid
                            SessionTypeEnum.P2P,
                            "",
                            attachment1
                    );
                }
                else {
                    textMessage = MessageBuilder.createCustomMessage(
                            model.getTeamId(), // 如果是单聊，这里需要是聊天对象的account，如果是群聊，这里需要是群的tid
                            SessionTypeEnum.Team,
                            "",
                            attachment1
                    );
                }
                IMPushConfigPayloadHelper.appendPushConfig(textMessage);
                NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
                // The counters ensure that one history record per kind is written, however many
                // recipients there are.
                if(isSendCard == 0) {
                    sendCard(textMessage);
                    isSendCard ++;
                }
            }else if(attachment instanceof ImageAttachment){
                ImageAttachment attachment1 = (ImageAttachment) attachment;
                IMMessage imageMessage;
                if(model.getItemType() == P2P){
                    imageMessage = MessageBuilder.createImageMessage(
                            model.getP2pAccount(), // 如果是单聊，这里需要是聊天对象的account，如果是群聊，这里需要是群的tid
                            SessionTypeEnum.P2P,
                             new File(attachment1.getPath()),
                            attachment1.getFileName()
                    );
                }else {
                    imageMessage = MessageBuilder.createImageMessage(
                            model.getTeamId(), // 如果是单聊，这里需要是聊天对象的account，如果是群聊，这里需要是群的tid
                            SessionTypeEnum.Team,
                            new File(attachment1.getPath()),
                            attachment1.getFileName()
                    );
                }
                long size = attachment1.getSize();
                // Size is compared in whole megabytes by integer division. For example, 20,971,520
                // bytes gives 20 and is refused with a toast, while 20,971,519 bytes gives 19 and
                // is sent. The check repeats, with its toast, for each recipient.
                long len = size/1024/1024;
                if(len>=20){
                    ToastUtil.showLongToast(this,"图片过大(超过20M),无法发送");
                }else {
                    IMPushConfigPayloadHelper.appendPushConfig(imageMessage);
                    NIMClient.getService(MsgService.class).sendMessage(imageMessage, false);
                    if(isSendImage == 0) {
                        sendImage(imageMessage);
                        isSendImage++;
                    }
                }
            }else if(attachment instanceof VideoAttachment){
                VideoAttachment attachment1 = (VideoAttachment) attachment;
                IMMessage videoMessage;
                File file = new File(attachment1.getPath());

                // Duration and frame size are read from a MediaPlayer opened on the file; if no
                // player could be created, all three values become 0.
                MediaPlayer mediaPlayer = getVideoMediaPlayer(file);
                long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                if(model.getItemType() == P2P){
                    videoMessage = MessageBuilder.createVideoMessage(
                            model.getP2pAccount(), // 如果是单聊，这里需要是聊天对象的account，如果是群聊，这里需要是群的tid
                            SessionTypeEnum.P2P,
                            file,
                            duration, width, height, attachment1.getMd5()
                    );
                }else {
                    videoMessage = MessageBuilder.createVideoMessage(
                            model.getTeamId(), // 如果是单聊，这里需要是聊天对象的account，如果是群聊，这里需要是群的tid
                            SessionTypeEnum.Team,
                            file,
                            duration, width, height, attachment1.getMd5()
                    );
                }

                long size = attachment1.getSize();
                long len = size/1024/1024;
                if(len>=20){
                    ToastUtil.showLongToast(this,"视频过大(超过20M),无法发送");
                }else {
                    IMPushConfigPayloadHelper.appendPushConfig(videoMessage);
                    NIMClient.getService(MsgService.class).sendMessage(videoMessage, false);
                    if(isSendVideo == 0) {
                        sendVideo(videoMessage);
                        isSendVideo++;
                    }
                }
            }
        }
        // Posted after the loop, whatever was sent.
        EventBus.getDefault().post(new TaskCall(6));

    }
    /**
     * Returns null when MediaPlayer.create cannot open the file; exceptions are printed and also
     * lead to null.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        MediaPlayer mediaPlayer = null;
        try{
            Uri uri = Uri.fromFile(file);//file为视频文件
            mediaPlayer = MediaPlayer.create(this, uri);
        }catch(Exception e){
            e.printStackTrace();
        }
        return mediaPlayer;
    }
}
