/*
 * Keeps a card view's background, checked-state foreground and content padding in step with one
 * shape appearance. The constructor builds the background drawable from style attributes and lets
 * cardCornerRadius override every corner size. It then pushes that shape to each
 * MaterialShapeDrawable through setShapeAppearance, which has to run again whenever the shape
 * changes so the ripple, pressed and checked layers match. buildForeground lazily assembles the
 * ripple, the checked background and the checked icon into one cached layer drawable whose icon
 * layer setCheckedIcon can swap later. updateContentPadding and updateBackground turn the corner
 * treatments and elevation into insets that are pushed back into the card view.
 */
package app.card;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;
import com.seldatra.android.common.util.CornerTreatment;

import compat.DrawableCompat;

import resources.material.R;

import ripple.RippleSupport;

import shape.CutCornerTreatment;
import shape.MaterialShapeDrawable;
import shape.RoundedCornerTreatment;
import shape.ShapeAppearanceModel;

public final class MaterialCardHelper {
    /**
     * 1 - COS_45_DEGREES is about 0.293, so a rounded corner of radius 10 needs about 2.93 px of
     * inset.
     */
    public static final double COS_45_DEGREES = Math.cos(Math.toRadians(45.0));
    /**
     * State set matched by the icon's StateListDrawable, so the checked icon is drawn only while
     * the card is checked.
     */
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public int borderWidth;
    public final int checkedIconMargin;
    public final int checkedIconSize;
    public ColorStateList rippleColor;
    public ShapeAppearanceModel shapeAppearanceModel;
    public Drawable checkedIcon;
    public ColorStateList checkedIconTint;
    public ColorStateList strokeColor;
    public final MaterialShapeDrawable cardBackground;
    public Drawable foregroundDrawable;
    public Drawable rippleDrawable;
    /**
     * Cached result of buildForeground; it is null until that first runs, and setCheckedIcon swaps
     * its icon layer only once it exists.
     */
    public LayerDrawable checkedLayerDrawable;
    /**
     * Mask of the RippleDrawable when RippleSupport.ENABLED; it stays null otherwise, and
     * setShapeAppearance skips it while null.
     */
    public MaterialShapeDrawable rippleLayer;
    public final MaterialShapeDrawable checkedBackground;
    public final MaterialCardView cardView;
    /**
     * Pressed-state fill used when ripples are not supported; it stays null otherwise, and
     * setShapeAppearance skips it while null.
     */
    public MaterialShapeDrawable pressedLayer;
    /**
     * Padding on top of which updateContentPadding adds the computed corner inset on every side.
     */
    public final Rect contentPadding = new Rect();
    public boolean dirty;

    /**
     * When true, updateBackground leaves the card's background alone and replaces only the
     * foreground.
     */
    public boolean backgroundSet = false;

    public MaterialCardHelper(MaterialCardView cardView, AttributeSet attrs, int defStyleAttr) {
        int defStyleRes = MaterialCardView.DEF_STYLE_RES;
        this.cardView = cardView;
        this.cardBackground = new MaterialShapeDrawable(cardView.getContext(), attrs, defStyleAttr, defStyleRes);
        this.cardBackground.initializeElevationOverlay(cardView.getContext());
        this.cardBackground.setDefaultShadowColor();
        ShapeAppearanceModel shapeAppearance = this.cardBackground.drawableState.shapeAppearanceModel;
        // getClass() here only forces a NullPointerException if the background has no shape model.
        shapeAppearance.getClass();
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder(shapeAppearance);
        TypedArray styledAttributes = cardView.getContext().obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr, R.style.CardView);
        int cornerRadiusIndex = R.styleable.CardView_cardCornerRadius;
        if (styledAttributes.hasValue(cornerRadiusIndex)) {
            // A present cardCornerRadius replaces all four corner sizes taken from the shape
            // appearance style; the corner treatments are kept.
            builder.setAllCornerSizes(styledAttributes.getDimension(cornerRadiusIndex, 0.0f));
        }
        // Created before setShapeAppearance so it receives the same shape. The ripple and pressed
        // layers are still null here; they get the model when buildForeground creates them.
        this.checkedBackground = new MaterialShapeDrawable();
        setShapeAppearance(new ShapeAppearanceModel(builder));
        Resources resources = cardView.getResources();
        this.checkedIconMargin = resources.getDimensionPixelSize(R.dimen.mtrl_card_checked_icon_margin);
        this.checkedIconSize = resources.getDimensionPixelSize(R.dimen.mtrl_card_checked_icon_size);
        styledAttributes.recycle();
    }

    /**
     * Inset needed so content clears one corner. Rounded size 10 gives about 2.93, cut size 10
     * gives 5, and any other treatment gives 0.
     */
    public static float getInsetForShape(CornerTreatment cornerTreatment, float f) {
        if (cornerTreatment instanceof RoundedCornerTreatment) {
            return (float) ((1.0d - COS_45_DEGREES) * f);
        }
        if (cornerTreatment instanceof CutCornerTreatment) {
            return f / 2.0f;
        }
        return 0.0f;
    }

    /**
     * True only when overlap prevention and compat padding are both on and, on API 21 or later,
     * the background is a plain round rect; updateContentPadding and wrapWithPadding then add the
     * corner inset.
     */
    public final boolean shouldAddCornerPadding() {
        return this.cardView.getPreventCornerOverlap() && (Build.VERSION.SDK_INT >= 21 && this.cardBackground.isRoundRect()) && this.cardView.getUseCompatPadding();
    }

    public final void updateContentPadding() {
        boolean addInsidePadding;
        MaterialCardView materialCardView = this.cardView;
        // Padding is needed inside the background when corners cannot be clipped to the outline
        if (materialCardView.getPreventCornerOverlap() && !(Build.VERSION.SDK_INT >= 21 && this.cardBackground.isRoundRect())) {
            addInsidePadding = true;
        } else {
            addInsidePadding = false;
        }
        float f = 0.0f;
        if (addInsidePadding || shouldAddCornerPadding()) {
            f = getMaxInset();
        }

        // The card view's own radius inset is subtracted only with overlap prevention on and
        // either below API 21 or with compat padding set; otherwise nothing is subtracted.
        float cardViewRadius;
        if (materialCardView.getPreventCornerOverlap()) {
            if (Build.VERSION.SDK_INT < 21 || materialCardView.getUseCompatPadding()) {
                cardViewRadius = (float) ((1.0d - COS_45_DEGREES) * materialCardView.getCardViewRadius());
            } else {
                cardViewRadius = 0.0f;
            }
        } else {
            cardViewRadius = 0.0f;
        }

        // Example: overlap prevention on, API 21 or later, cut corners of size 10 and no compat
        // padding give addInsidePadding true, f = 5 and cardViewRadius = 0, so 5 px is added to
        // every side of contentPadding. The cast truncates, so 2.93 becomes 2.
        int inset = (int) (f - cardViewRadius);
        Rect rect = this.contentPadding;

        materialCardView.setAncestorContentPadding(inset + rect.left, inset + rect.top, inset + rect.right, inset + rect.bottom);
    }

    /**
     * Returns the largest per-corner inset from getInsetForShape. Treatments come from
     * this.shapeAppearanceModel and sizes from the background's own model, which match because
     * setShapeAppearance sets both. Sizes are resolved against the background's current bounds, so
     * the result can change after layout. Example: rounded top corners of 10 and cut bottom
     * corners of 8 give max(2.93, 4) = 4.
     */
    public final float getMaxInset() {
        ShapeAppearanceModel shapeAppearanceModel = this.shapeAppearanceModel;
        MaterialShapeDrawable materialShapeDrawable = this.cardBackground;
        return Math.max(Math.max(getInsetForShape(shapeAppearanceModel.topLeftCorner, this.cardBackground.getTopLeftCornerResolvedSize()), getInsetForShape(shapeAppearanceModel.topRightCorner, materialShapeDrawable.drawableState.shapeAppearanceModel.topRightCornerSize.getCornerSize(materialShapeDrawable.getBoundsAsRectF()))), Math.max(getInsetForShape(shapeAppearanceModel.bottomRightCorner, materialShapeDrawable.drawableState.shapeAppearanceModel.bottomRightCornerSize.getCornerSize(this.cardBackground.getBoundsAsRectF())), getInsetForShape(shapeAppearanceModel.bottomLeftCorner, materialShapeDrawable.drawableState.shapeAppearanceModel.bottomLeftCornerSize.getCornerSize(this.cardBackground.getBoundsAsRectF()))));
    }

    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        MaterialShapeDrawable materialShapeDrawable = this.cardBackground;
        materialShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        // Shadow bitmap drawing is turned on only for shapes that are not a simple round rect.
        materialShapeDrawable.shadowBitmapDrawingEnabled = !materialShapeDrawable.isRoundRect();
        MaterialShapeDrawable checkedDrawable = this.checkedBackground;
        if (checkedDrawable != null) {
            checkedDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
        MaterialShapeDrawable rippleMask = this.rippleLayer;
        if (rippleMask != null) {
            rippleMask.setShapeAppearanceModel(shapeAppearanceModel);
        }
        MaterialShapeDrawable pressedDrawable = this.pressedLayer;
        if (pressedDrawable != null) {
            pressedDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * Builds once and caches: later calls reuse the ripple and the three-layer drawable, so this
     * method reads rippleColor and checkedIcon only the first time. Later icon changes go through
     * setCheckedIcon.
     */
    public final LayerDrawable buildForeground() {
        if (this.rippleDrawable == null) {
            Drawable rippleDrawable;
            // With ripple support, rippleLayer serves as the ripple's mask. Without it, a
            // StateListDrawable shows pressedLayer, filled with rippleColor, only in the pressed
            // state.
            if (RippleSupport.ENABLED) {
                this.rippleLayer = new MaterialShapeDrawable(this.shapeAppearanceModel);
                rippleDrawable = new RippleDrawable(this.rippleColor, null, this.rippleLayer);
            } else {
                StateListDrawable stateListDrawable = new StateListDrawable();
                this.pressedLayer = new MaterialShapeDrawable(this.shapeAppearanceModel);
                this.pressedLayer.setFillColor(this.rippleColor);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, this.pressedLayer);
                rippleDrawable = stateListDrawable;
            }
            this.rippleDrawable = rippleDrawable;
        }
        if (this.checkedLayerDrawable == null) {
            StateListDrawable checkedStateDrawable = new StateListDrawable();
            Drawable drawable = this.checkedIcon;
            if (drawable != null) {
                checkedStateDrawable.addState(CHECKED_STATE_SET, drawable);
            }
            // Layer order is ripple, checked background, then the checked icon on top; index 2
            // gets the id that setCheckedIcon uses to replace the icon layer.
            this.checkedLayerDrawable = new LayerDrawable(new Drawable[]{this.rippleDrawable, this.checkedBackground, checkedStateDrawable});
            this.checkedLayerDrawable.setId(2, R.id.mtrl_card_checked_layer_id);
        }
        return this.checkedLayerDrawable;
    }

    /**
     * Insets apply only below API 21 or with compat padding: vertical is ceil(corner inset + 1.5 ×
     * max elevation) and horizontal is ceil(corner inset + max elevation). Example: max elevation
     * 4 and no corner padding give 6 vertical and 4 horizontal. Horizontal goes in the first and
     * third InsetForeground positions and vertical in the second and fourth.
     */
    public final InsetForeground wrapWithPadding(Drawable drawable) {
        boolean preLollipop;
        int horizontalInset;
        int verticalInset;
        if (Build.VERSION.SDK_INT < 21) {
            preLollipop = true;
        } else {
            preLollipop = false;
        }
        if (preLollipop || this.cardView.getUseCompatPadding()) {
            verticalInset = (int) Math.ceil((shouldAddCornerPadding() ? getMaxInset() : 0.0f) + (this.cardView.getMaxCardElevation() * 1.5f));
            horizontalInset = (int) Math.ceil((shouldAddCornerPadding() ? getMaxInset() : 0.0f) + this.cardView.getMaxCardElevation());
        } else {
            verticalInset = 0;
            horizontalInset = 0;
        }
        return new InsetForeground(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    /**
     * Mutates the icon before tinting so the tint applies to this instance's own state, using
     * whatever checkedIconTint holds at this call. A null icon leaves an empty state list in the
     * icon layer.
     */
    public final void setCheckedIcon(Drawable drawable) {
        this.checkedIcon = drawable;
        if (drawable != null) {
            this.checkedIcon = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTintList(this.checkedIcon, this.checkedIconTint);
        }
        if (this.checkedLayerDrawable != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            Drawable icon = this.checkedIcon;
            if (icon != null) {
                stateListDrawable.addState(CHECKED_STATE_SET, icon);
            }
            this.checkedLayerDrawable.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, stateListDrawable);
        }
    }

    /**
     * Insets are recomputed on each call from the current elevation, compat padding and shape.
     */
    public final void updateBackground() {
        boolean backgroundSet = this.backgroundSet;
        MaterialCardView materialCardView = this.cardView;
        if (!backgroundSet) {
            materialCardView.setBackgroundInternal(wrapWithPadding(this.cardBackground));
        }
        materialCardView.setForeground(wrapWithPadding(this.foregroundDrawable));
    }
}
