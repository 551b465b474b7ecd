/*
 * Bottom dialog with a name field whose OK view either creates a directory or renames a photo
 * title, depending on which callback the builder set. DgBuild fills a GdElement; build constructs
 * the dialog, and applyTo copies the set values onto it and prepares one template Message per
 * button. A click copies the matching template and sends it to ShimmerHandler, which does the work
 * by message code on the thread whose Looper was current when the dialog was built. The handler
 * reaches the dialog only through a WeakReference.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.apputil.cons.StoragePaths;
import com.selrenor.photolocker.apputil.lockerfold.KnitDocs;
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DocMaderDialog extends Dialog {
    /**
     * 消失
     */
    public static final int MSG_DISMISS = 1;

    /**
     * 正面
     */
    public static final int MSG_POSITIVE = DialogInterface.BUTTON_POSITIVE;

    /**
     * The button codes reuse DialogInterface's BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) and
     * BUTTON_NEUTRAL (-3), so they never clash with MSG_DISMISS (1) in the handler's switch.
     */
    public static final int MSG_NEGATIVE = DialogInterface.BUTTON_NEGATIVE;

    public static final int MSG_NEUTRAL = DialogInterface.BUTTON_NEUTRAL;

    /**
     * Used for color lookups and passed to the photo title change.
     */
    private Context context;
    private InputMethodManager inputMethodManager;

    /**
     * 标题编辑
     */
    private EditText nameEditText;
    /**
     * 顶部文字
     */
    private TextView rootNameView;

    /**
     * 底部操作按钮
     */
    private TextView cancelView;
    /**
     * Enabled only while the name field holds at least one character.
     */
    private TextView okView;
    private TextView detailView;

    /**
     * 正面按钮
     */
    private Message positiveMessage;
    /**
     * Template sent when the cancel view is clicked; setNeutralButton fills it with an MSG_NEUTRAL
     * message.
     */
    private Message negativeMessage;
    /**
     * 处理函数
     */
    public Handler handler;
    /**
     * Becomes arg1 of each template message, so it must be set before the buttons are wired.
     */
    private int messageArg;
    /**
     * An OK click whose text equals this name exactly is refused with a toast.
     */
    private String existingName;
    /**
     * 调整文件夹路径
     */
    private String folderPath;
    /**
     * Title and timestamp handed to the photo title change in the MSG_NEGATIVE case.
     */
    private String oldTitle;
    private long photoTime;
    /**
     * 修改结果回调
     */
    public Function1<? super Boolean, Unit> resultCallback;

    /**
     * Private, so instances come only from DgBuild.build.
     */
    private DocMaderDialog(Context context) {
        super(context, R.style.TheEtFakerDialog);
        this.context = context;
        setContentView(R.layout.dialog_fakerplusdocs);
        nameEditText = findViewById(R.id.etTheDocName);
        // The watcher reads okView, which is looked up further down; this works because no text is
        // set until setExistingName runs after construction.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    okView.setEnabled(true);
                    okView.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    okView.setEnabled(false);
                    // 设置 灰 999999
                    okView.setTextColor(context.getResources().getColor(R.color.typeface_999999));
                }
            }
        });
        nameEditText.setOnFocusChangeListener((v, hasFocus) -> {

        });
        nameEditText.requestFocus();

        rootNameView = findViewById(R.id.tvRootName);
        cancelView = findViewById(R.id.tvCancleAct);
        okView = findViewById(R.id.tvOkAct);
        detailView = findViewById(R.id.tvTheDetail);
        // Created here so the template messages made later in applyTo all target this handler.
        handler = new DocMaderDialog.ShimmerHandler(this);
        // inputMonitor
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        configureWindow();
    }

    private void setFolderPath(String path) {
        this.folderPath = path;
    }

    /**
     * Prefills the field and puts the cursor after the last character; null or empty leaves the
     * field as it is.
     */
    private void setExistingName(String originalFileName) {
        this.existingName = originalFileName;
        if (!TextUtils.isEmpty(existingName)) {
            nameEditText.setText(existingName);
            nameEditText.setSelection(existingName.length());
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the decor view's window token is
        // still valid.
        if (inputMethodManager != null && getWindow() != null) {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * 提交标题
     *
     * @return
     */
    public String getInputName() {
        // Trimmed, so "  Trip " gives "Trip"; an all-space entry gives "".
        return nameEditText.getText().toString().trim();
    }

    /**
     * 获取原始图片title
     *
     * @return
     */
    public String getOldTitle() {
        return oldTitle;
    }

    /**
     * 获取图片时间
     *
     * @return
     */
    public long getPhotoTime() {
        return photoTime;
    }

    /**
     * Only the first call creates a template; a later listener is ignored, but the cancel view is
     * bound each time.
     */
    public void setNeutralButton(OnClickListener listener) {
        if (null == negativeMessage) {
            this.negativeMessage = handler.obtainMessage(MSG_NEUTRAL, messageArg, 0, listener);
        }
        cancelView.setOnClickListener(buttonClickListener);
    }

    /**
     * The first of setPositiveButton or setNegativeButton to run decides what the OK view sends.
     */
    public void setPositiveButton(NameCallback callback) {
        if (null == positiveMessage) {
            this.positiveMessage = handler.obtainMessage(MSG_POSITIVE, messageArg, 0, callback);
        }
        okView.setOnClickListener(buttonClickListener);
    }

    /**
     * Stores an MSG_NEGATIVE template in positiveMessage only if it is still empty, and binds the
     * OK view; applyTo calls setPositiveButton first, so a positive callback takes precedence when
     * both are set.
     */
    public void setNegativeButton(NameCallback callback) {
        if (null == positiveMessage) {
            this.positiveMessage = handler.obtainMessage(MSG_NEGATIVE, messageArg, 0, callback);
        }
        okView.setOnClickListener(buttonClickListener);
    }

    /**
     * onClick defers to the ShadowOnClickListener superclass; the button logic is in
     * onOriginClick.
     */
    private final View.OnClickListener buttonClickListener = new ShadowOnClickListener() {
        @Override
        public void onClick(View v) {
            super.onClick(v);
        }

        @Override
        public void onOriginClick(View v) {
            Message m = null;
            if (v.getId() == R.id.tvOkAct && null != positiveMessage) {
                // Compares the untrimmed text: with existing name "Trip", typing "Trip" shows a
                // toast and sends nothing, while "Trip " passes this check.
                if (nameEditText.getText().toString().equals(existingName)) {
                    ToastUtil.showToast(AppContextHolder.getContext().getResources().getString(R.string.doclist_born_pre));
                    return;
                }
                // Message.obtain copies the template, so the stored one can be sent again on a
                // later click; a Message can be sent only once.
                m = Message.obtain(positiveMessage);
            }
            else if (v.getId() == R.id.tvCancleAct && null != negativeMessage) {
                m = Message.obtain(negativeMessage);
            }
            // Clicks on a view without a template leave m null and do nothing.
            if (null != m) {
                m.sendToTarget();
            }
        }
    };

    public void setDetailText(String s) {
        detailView.setText(s);
    }

    public void setOldTitle(String s) {
        this.oldTitle = s;
    }

    public void setPhotoTime(long s) {
        this.photoTime = s;
    }

    public void setResultCallback(Function1<? super Boolean, Unit> callback) {
        this.resultCallback = callback;
    }

    public void setRootName(String root) {
        rootNameView.setText(root);
    }

    /**
     * Affects only templates created after this call.
     */
    public void setMessageArg(int messageArg) {
        this.messageArg = messageArg;
    }

    /**
     * Configure the key settings of the screen
     */
    public void configureWindow() {
        // Background drawable, bottom gravity, full width and content height; skipped when there
        // is no window.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.the_view_dialog);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * In response to touching the return key screen will be closed
     */
    @Override
    public void onBackPressed() {
        // Keeps the default handling, so with setCancelable(true) back closes the dialog.
        super.onBackPressed();
    }

    /**
     * Facilitate build the dialog components
     *
     * <pre>
     *        Dialog dialog = new DocMaderDialog.DgBuild(this)
     *                .setRootName("这是标题")
     *                .setDetailText(String.format(), arg);
     *                .setPositiveCallback(this::xxxx)
     *                .buildAndShow();
     * </pre>
     */
    public static class DgBuild {

        /**
         * Collects every builder setting until build applies them in one pass.
         */
        public DocMaderDialog.GdElement element;

        /**
         * Create an object of the dialog tool class
         *
         * @param context Context of the environment
         */
        public DgBuild(Context context) {
            element = new DocMaderDialog.GdElement(context);
        }

        /**
         * Build the dialog box
         *
         * @see DocMaderDialog
         * @return a set of dialog boxes
         */
        public DocMaderDialog build() {
            // Cancelable by back but not by touching outside.
            DocMaderDialog dialog = new DocMaderDialog(element.context);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            // Applied after construction, so every view the setters use already exists.
            element.applyTo(dialog);
            return dialog;
        }


        public DocMaderDialog.DgBuild setFolderPath(String folderPath) {
            element.folderPath = folderPath;
            return this;
        }

        public DgBuild setNeutralListener(OnClickListener listener) {
            element.neutralListener = listener;
            return this;
        }


        public DgBuild setDetailText(String s) {
            element.detailText = s;
            return this;
        }

        public DgBuild setOldTitle(String s) {
            element.oldTitle = s;
            return this;
        }

        public DgBuild setPhotoTime(long s) {
            element.photoTime = s;
            return this;
        }

        public DgBuild setExistingName(String originalFileName) {
            element.existingName = originalFileName;
            return this;
        }

        public DgBuild setPositiveCallback(NameCallback callback) {
            element.positiveCallback = callback;
            return this;
        }

        public DgBuild setNegativeCallback(NameCallback callback) {
            element.negativeCallback = callback;
            return this;
        }

        public DgBuild setResultCallback(Function1<? super Boolean, Unit> callback) {
            element.resultCallback = callback;
            return this;
        }

        public DgBuild setRootName(String root) {
            element.rootName = root;
            return this;
        }

        public DgBuild setMessageArg(int messageArg) {
            element.messageArg = messageArg;
            return this;
        }

        /**
         * Build the dialog box and display
         *
         * @return a set of dialog boxes
         */
        public DocMaderDialog buildAndShow() {
            // Returns the shown dialog so callers can keep it and dismiss it later.
            DocMaderDialog mDialog = build();
            mDialog.show();
            return mDialog;
        }

    }

    /**
     * 输入完成回调
     */
    public interface NameCallback {
        /**
         * Receives the trimmed text from the name field.
         */
        void onName(String name);
    }

    /**
     * The dialog box a set of properties (or assembly) models
     */
    public static class GdElement {

        /**
         * Used to create the dialog in build.
         */
        public Context context;
        // focus on 操作
        public OnClickListener neutralListener;
        // positive
        public NameCallback positiveCallback;
        // negative
        public NameCallback negativeCallback;
        // message arg
        public int messageArg = 0;
        // 标题
        public String rootName;
        // 详情描述
        public String detailText;
        // 原本文档名字
        public String existingName;
        // 图片title
        public String oldTitle;
        // 图片日期
        public long photoTime;
        // 操作路径
        public String folderPath;
        // 修改结果回调
        public Function1<? super Boolean, Unit> resultCallback;

        /**
         * Unified package all components to build the dialog models
         *
         * @param context context: The object the dialog belongs to
         */
        public GdElement(Context context) {
            this.context = context;
        }

        /**
         * component(Assembly) application to the model
         *
         * @param dialog Object dialog model
         */
        public void applyTo(DocMaderDialog dialog) {
            // Set first, because the button templates copy arg1 when they are created further
            // down.
            dialog.setMessageArg(messageArg);
            if (null != rootName) {
                dialog.setRootName(rootName);
            }
            if (null != folderPath) {
                dialog.setFolderPath(folderPath);
            }
            if (null != detailText) {
                dialog.setDetailText(detailText);
            }
            if (null != resultCallback) {
                dialog.setResultCallback(resultCallback);
            }
            // Empty as well as null is skipped here, so an empty name never prefills the field.
            if (!TextUtils.isEmpty(existingName)) {
                dialog.setExistingName(existingName);
            }
            if (null != oldTitle) {
                dialog.setOldTitle(oldTitle);
            }
            // Copied even when unset, leaving photoTime at 0.
            dialog.setPhotoTime(photoTime);
            if (neutralListener != null) {
                dialog.setNeutralButton(neutralListener);
            }
            // Positive is wired before negative, so it gets the shared OK template when both are
            // set.
            if (null != positiveCallback) {
                dialog.setPositiveButton(positiveCallback);
            }
            if (null != negativeCallback) {
                dialog.setNegativeButton(negativeCallback);
            }

        }

    }

    /**
     * 处理函数
     */
    public static final class ShimmerHandler extends Handler {
        private static final int DISMISS_WHAT = 1;
        /**
         * The dialog can be collected while messages are queued, so get() may return null.
         */
        private WeakReference<DocMaderDialog> dialogRef;

        public ShimmerHandler(DocMaderDialog dialogInterface) {
            dialogRef = new WeakReference<>(dialogInterface);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Expects msg.obj to be a DialogInterface.
                case MSG_DISMISS: {
                    ((DialogInterface) msg.obj).dismiss();
                    break;
                }
                case MSG_POSITIVE: {
                    // Stay empty when the dialog has been collected.
                    String fileRoot =  "";
                    String fileName =  "";
                    if (null != dialogRef.get()) {
                        // Builds the target from the directory for folderPath plus the trimmed
                        // input: with that directory at <dir> and input "Trip", the path is
                        // <dir>/Trip.
                        fileRoot = StoragePaths.INSTANCE.getDirForMode(dialogRef.get().folderPath, false) + File.separator;
                        fileName = dialogRef.get().getInputName();
                    }
                    // The callback runs and the success toast shows only when KnitDocs.buildDir
                    // returns true; the dialog is not dismissed in either branch.
                    boolean build = KnitDocs.buildDir(fileRoot + fileName);
                    if (build) {
                        ((NameCallback) msg.obj).onName(fileName);
                        ToastUtil.showToast(AppContextHolder.getContext().getResources().getString(R.string.borna_doclist));
                    } else {
                        Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().getResources().getString(R.string.born_doclist_err), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case MSG_NEGATIVE: {
                    // Dismisses first to hide the keyboard; the field keeps its text, so
                    // getInputName still returns the new name afterwards.
                    dialogRef.get().dismiss();
                    ((NameCallback) msg.obj).onName(dialogRef.get().getInputName());
                    ToastUtil.showToast(dialogRef.get().context.getResources().getString(R.string.born_title_suc));
                    // Hands the old title, new name, photo time and result callback to
                    // ImgGenerateHandler to change the photo title.
                    ImgGenerateHandler.INSTANCE.changePhotoTakerTitle(dialogRef.get().context, dialogRef.get().getOldTitle(), dialogRef.get().getInputName(),dialogRef.get().getPhotoTime(),dialogRef.get().resultCallback);
                    break;
                }
                // Calls the listener with the dialog and which = MSG_NEUTRAL, the same arguments a
                // standard neutral button click passes.
                case MSG_NEUTRAL: {
                    ((OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;
                }
                // Any other code is ignored.
                default: {

                }
            }
        }
    }


}
