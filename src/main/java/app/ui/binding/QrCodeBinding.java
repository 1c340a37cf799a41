/*
 * Gives typed access to the QR code screen's views. inflate creates the qr_code layout, optionally
 * adds it to a parent, and passes the root to bind. bind fetches fourteen child views in one
 * nested chain, checking each for null before the next, then builds the binding with the root cast
 * to ConstraintLayout. A null at any step aborts with a NullPointerException carrying that view's
 * resource name, so a layout edit that drops or renames one of these ids fails at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evmeria.android.ilisten.watch.R;

/**
 * Binding of qr_code.xml (QRCodeActivity).
 */
public final class QrCodeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView mQRAudioImg;
    /**
     * A ConstraintLayout Group is a helper rather than a drawn view; changing its visibility
     * changes the visibility of the views it references.
     */
    @NonNull
    public final Group mQRDescGroup;
    @NonNull
    public final TextView mQRDescLabel;
    @NonNull
    public final TextView mQRTitleLabel;
    /**
     * Typed as plain View, so bind accepts any view class under this id.
     */
    @NonNull
    public final View mQrDescBottomBg;
    @NonNull
    public final View mTitleBg;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final ImageView qrAvatar;
    @NonNull
    public final TextView marqueeText;
    @NonNull
    public final TextView qrErrorTv;
    @NonNull
    public final ImageView qrIv;
    @NonNull
    public final TextView qrText1;
    @NonNull
    public final ConstraintLayout qrTimeOutCl;
    @NonNull
    public final ImageView qrVipCode;

    /**
     * Public and unchecked: views are stored as given, and only bind checks them for null.
     */
    public QrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mQRAudioImg, @NonNull Group mQRDescGroup, @NonNull TextView mQRDescLabel, @NonNull TextView mQRTitleLabel, @NonNull View mQrDescBottomBg, @NonNull View mTitleBg, @NonNull ProgressBar progress, @NonNull ImageView qrAvatar, @NonNull TextView marqueeText, @NonNull TextView qrErrorTv, @NonNull ImageView qrIv, @NonNull TextView qrText1, @NonNull ConstraintLayout qrTimeOutCl, @NonNull ImageView qrVipCode) {
        this.rootView = rootView;
        this.mQRAudioImg = mQRAudioImg;
        this.mQRDescGroup = mQRDescGroup;
        this.mQRDescLabel = mQRDescLabel;
        this.mQRTitleLabel = mQRTitleLabel;
        this.mQrDescBottomBg = mQrDescBottomBg;
        this.mTitleBg = mTitleBg;
        this.progress = progress;
        this.qrAvatar = qrAvatar;
        this.marqueeText = marqueeText;
        this.qrErrorTv = qrErrorTv;
        this.qrIv = qrIv;
        this.qrText1 = qrText1;
        this.qrTimeOutCl = qrTimeOutCl;
        this.qrVipCode = qrVipCode;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QrCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root gets no parent-generated layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QrCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the qr_code root itself; passing true would
        // return the parent and break the cast in bind. The separate addView keeps the attach
        // option working.
        View root = inflater.inflate(R.layout.qr_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QrCodeBinding bind(@NonNull View rootView) {
        // Each step overwrites id before its lookup, so on failure id names the view that was not
        // found. Example: if qrAvatar returns null, the seven views before it were found, id holds
        // R.id.qrAvatar, and the lookups for marqueeText through qrVipCode are skipped.
        int id = R.id.mQRAudioImg;
        ImageView mQRAudioImg = ViewBindings.findChildViewById(rootView, id);
        if (mQRAudioImg != null) {
            id = R.id.mQRDescGroup;
            Group mQRDescGroup = ViewBindings.findChildViewById(rootView, id);
            if (mQRDescGroup != null) {
                id = R.id.mQRDescLabel;
                TextView mQRDescLabel = ViewBindings.findChildViewById(rootView, id);
                if (mQRDescLabel != null) {
                    id = R.id.mQRTitleLabel;
                    TextView mQRTitleLabel = ViewBindings.findChildViewById(rootView, id);
                    if (mQRTitleLabel != null) {
                        id = R.id.mQrDescBottomBg;
                        View mQrDescBottomBg = ViewBindings.findChildViewById(rootView, id);
                        if (mQrDescBottomBg != null) {
                            id = R.id.mTitleBg;
                            View mTitleBg = ViewBindings.findChildViewById(rootView, id);
                            if (mTitleBg != null) {
                                id = R.id.progress;
                                ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
                                if (progress != null) {
                                    id = R.id.qrAvatar;
                                    ImageView qrAvatar = ViewBindings.findChildViewById(rootView, id);
                                    if (qrAvatar != null) {
                                        id = R.id.marqueeText;
                                        TextView marqueeText = ViewBindings.findChildViewById(rootView, id);
                                        if (marqueeText != null) {
                                            id = R.id.qrErrorTv;
                                            TextView qrErrorTv = ViewBindings.findChildViewById(rootView, id);
                                            if (qrErrorTv != null) {
                                                id = R.id.qrIv;
                                                ImageView qrIv = ViewBindings.findChildViewById(rootView, id);
                                                if (qrIv != null) {
                                                    id = R.id.qrText1;
                                                    TextView qrText1 = ViewBindings.findChildViewById(rootView, id);
                                                    if (qrText1 != null) {
                                                        id = R.id.qrTimeOutCl;
                                                        ConstraintLayout qrTimeOutCl = ViewBindings.findChildViewById(rootView, id);
                                                        if (qrTimeOutCl != null) {
                                                            id = R.id.qrVipCode;
                                                            ImageView qrVipCode = ViewBindings.findChildViewById(rootView, id);
                                                            if (qrVipCode != null) {
                                                                // The argument order must match the constructor's
                                                                // parameter order. Several parameters share a type
                                                                // (four ImageView, five TextView), so a swap would
                                                                // still compile.
                                                                return new QrCodeBinding((ConstraintLayout) rootView, mQRAudioImg, mQRDescGroup, mQRDescLabel, mQRTitleLabel, mQrDescBottomBg, mTitleBg, progress, qrAvatar, marqueeText, qrErrorTv, qrIv, qrText1, qrTimeOutCl, qrVipCode);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing numeric id to its resource name so the message identifies the view;
        // this line runs only after a null lookup.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception reports a layout that lacks an id that bind expects, and callers get no
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
