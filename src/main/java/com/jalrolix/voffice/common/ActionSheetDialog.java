/*
 * Builds and shows an anchored popup menu of ActionSheetItem rows, laid out horizontally or
 * vertically. The constructors inflate the container layout through initViews. The add methods
 * then append one row view per item into tracks, with separators between rows when horizontal, and
 * keep the items list in step, so a row's index finds its item through getItem. A show method
 * measures the content, chooses a position and whether to open above or below the anchor, sets an
 * animation style through applyAnimationStyle, and opens the PopupWindow inherited from BaseMenu.
 * Dismissal is forwarded to an optional DismissListener unless suppressDismiss is set.
 */
package com.jalrolix.voffice.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrolix.voffice.flc.R;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog extends BaseMenu implements PopupWindow.OnDismissListener {
    /**
     * Anchor modes choose the animation family in applyAnimationStyle. ANCHOR_AUTO is the
     * constructor default and picks left, centre or right from where the anchor sits on the
     * screen.
     */
    public static final int ANCHOR_AUTO = 5;
    public static final int ANCHOR_CENTER = 3;
    public static final int ANCHOR_LEFT = 1;
    public static final int ANCHOR_REFLECT = 4;
    public static final int ANCHOR_RIGHT = 2;
    /**
     * Orientation chooses both the container layout and the row layout, and only horizontal menus
     * get separators between rows.
     */
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    private int anchorMode;
    /**
     * Counts the views added to tracks, separators included. It is the insert index for the next
     * view, so in horizontal menus it runs ahead of itemCount.
     */
    private int childCount;
    private View contentView;
    private Context context;
    private ImageView arrowUp;
    DismissListener dismissListener;
    ItemCheckCallback listener;
    private LayoutInflater inflater;
    /**
     * Grows in step with itemCount, so the item at position n is the one whose row was built with
     * index n.
     */
    private List<ActionSheetItem> items = new ArrayList();
    private int itemCount;
    /**
     * Zero means not yet measured. The first show call caches the measured width and later calls
     * reuse it, even after more items are added or clear is called.
     */
    private int menuWidth = 0;
    private int orientation;
    private ScrollView scroller;
    /**
     * When true, onDismiss does not forward to dismissListener. showAt, showAtWithOffset and
     * showAtWide set it back to false before showing.
     */
    boolean suppressDismiss;
    /**
     * Parent view that receives the row and separator views; initViews finds it by id.
     */
    private ViewGroup tracks;

    /**
     * The inflater must be set before initViews, which inflates the container layout through it.
     * Orientation 0 takes the horizontal layout and any other value takes the vertical one.
     */
    public ActionSheetDialog(Context context, int orientation) {
        super(context);
        this.context = context;
        this.orientation = orientation;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.initViews(orientation == ORIENTATION_HORIZONTAL ? R.layout.menu_popup_horizontal : R.layout.menu_popup_vertical, Boolean.FALSE);
        this.anchorMode = ANCHOR_AUTO;

        this.itemCount = 0;
    }


    /**
     * Same as the two-argument constructor, except that isChange is passed on to initViews.
     */
    public ActionSheetDialog(Context context, int orientation, Boolean isChange) {
        super(context);
        this.context = context;
        this.orientation = orientation;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.initViews(orientation == ORIENTATION_HORIZONTAL ? R.layout.menu_popup_horizontal : R.layout.menu_popup_vertical, isChange);
        this.anchorMode = ANCHOR_AUTO;

        this.itemCount = 0;
    }


    /**
     * Always builds a vertical menu through the two-argument constructor.
     */
    public ActionSheetDialog(Context context, Boolean isChange) {
        this(context, ORIENTATION_VERTICAL);
        this.context = context;
    }

    /**
     * Converts density-independent pixels to pixels using the display metrics. The cast truncates,
     * so 17 dp at density 1.5 (25.5) gives 25, and at density 2.0 gives 34.
     */
    private int dpToPx(int dp){
        Resources mResources = this.context.getResources();
        DisplayMetrics metrics = mResources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, metrics);
    }

    /**
     * Sets the popup's enter and exit animation: onTop picks the PopUp family and otherwise
     * PopDown is used, while anchorMode picks the side. In ANCHOR_AUTO the arrow position,
     * requestedX minus half the arrow's measured width, is compared with quarters of the screen
     * width. With screenWidth 1080 the bounds are 270 and 810, so requestedX 500 with a 40 px
     * arrow gives 480 and the centre style, while 200 gives 180 and the left style. Any other
     * anchorMode leaves the style unchanged.
     */
    private void applyAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
        int arrowPos = requestedX - this.arrowUp.getMeasuredWidth() / 2;
        switch (this.anchorMode) {
            case ANCHOR_LEFT /*1*/:
                this.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                break;
            case ANCHOR_RIGHT /*2*/:
                PopupWindow popupWindow = this.popupWindow;
                int animationStyle;
                if (onTop) {
                    animationStyle = R.style.Animations_PopUpMenu_Right;
                } else {
                    animationStyle = R.style.Animations_PopDownMenu_Right;
                }
                popupWindow.setAnimationStyle(animationStyle);
                break;
            case ANCHOR_CENTER /*3*/:
                int centerStyle;
                popupWindow = this.popupWindow;
                if (onTop) {
                    centerStyle = R.style.Animations_PopUpMenu_Center;
                } else {
                    centerStyle = R.style.Animations_PopDownMenu_Center;
                }
                popupWindow.setAnimationStyle(centerStyle);
                break;
            case ANCHOR_REFLECT /*4*/:
                this.popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect);
                break;
            case ANCHOR_AUTO /*5*/:
                if (arrowPos <= screenWidth / 4) {
                    popupWindow = this.popupWindow;
                    if (onTop) {
                        animationStyle = R.style.Animations_PopUpMenu_Left;
                    } else {
                        animationStyle = R.style.Animations_PopDownMenu_Left;
                    }
                    popupWindow.setAnimationStyle(animationStyle);
                } else if (arrowPos > screenWidth / 4 && arrowPos < (screenWidth / 4) * 3) {
                    popupWindow = this.popupWindow;
                    if (onTop) {
                        animationStyle = R.style.Animations_PopUpMenu_Center;
                    } else {
                        animationStyle = R.style.Animations_PopDownMenu_Center;
                    }
                    popupWindow.setAnimationStyle(animationStyle);
                } else {
                    popupWindow = this.popupWindow;
                    if (onTop) {
                        animationStyle = R.style.Animations_PopUpMenu_Right;
                    } else {
                        animationStyle = R.style.Animations_PopDownMenu_Right;
                    }
                    popupWindow.setAnimationStyle(animationStyle);
                }
                break;
            default:
        }
    }

    /**
     * Appends one row. It inflates the row layout for the orientation, hides the icon or title
     * view when that value is null, and attaches a click listener that carries the row's index and
     * the item's action id. The item goes into items before the counters change, so index equals
     * the item's position in items.
     */
    public void addItem(ActionSheetItem item) {
        this.items.add(item);
        CharSequence title = item.getTitle();
        Drawable icon = item.getIcon();
        View container = null;

        if (this.orientation == ORIENTATION_HORIZONTAL) {
            container = this.inflater.inflate(R.layout.menu_action_item_horizontal, null);
        } else {
            container = this.inflater.inflate(R.layout.menu_action_item_vertical, null);
        }
        ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
        TextView text = (TextView) container.findViewById(R.id.tv_title);
        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }

        if (title != null) {
            text.setText(title);
        } else {
            text.setVisibility(View.GONE);
        }

         // index is read before itemCount is incremented below, so the first row gets 0, the
         // second gets 1, and so on.
         final int index = this.itemCount;
         final int actionId = item.getActionId();
        container.setOnClickListener(new ActionItemClickListener(this,index,actionId));

        container.setFocusable(true);
        container.setClickable(true);

        // Separator between items, horizontal orientation only.
        if ((this.orientation == ORIENTATION_HORIZONTAL) && (this.itemCount != 0)) {
            View separator = this.inflater.inflate(R.layout.menu_horiz_separator, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            separator.setLayoutParams(params);
            separator.setPadding(5, 0, 5, 0);

            this.tracks.addView(separator, this.childCount);
            this.childCount++;
        }

        // childCount equals the number of views already in tracks, so the row goes at the end. In
        // vertical menus childCount always equals itemCount.
        this.tracks.addView(container, this.childCount);
        this.itemCount++;
        this.childCount++;
    }


    /**
     * Like addItem, but a titled row also gets a fixed text height from the
     * actionbar_height_textsearch dimension, and the viewSpace strip is hidden when isTall is
     * false. isTall is unboxed only when the title is non-null, so a null isTall throws for a
     * titled row and is ignored for an untitled one.
     */
    public void addItemTall(ActionSheetItem item,Boolean isTall) {
        this.items.add(item);
        CharSequence title = item.getTitle();
        Drawable icon = item.getIcon();
        View container = null;

        if (this.orientation == ORIENTATION_HORIZONTAL) {
            container = this.inflater.inflate(R.layout.menu_action_item_horizontal, null);
        } else {
            container = this.inflater.inflate(R.layout.menu_action_item_vertical, null);
        }
        ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
        TextView text = (TextView) container.findViewById(R.id.tv_title);
        View strip = container.findViewById(R.id.viewSpace);
        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }

        if (title != null) {
            text.setText(title);
            text.setHeight((int)container.getResources().getDimension(R.dimen.actionbar_height_textsearch));
            if (!isTall){
                strip.setVisibility(View.GONE);
            }
        } else {
            text.setVisibility(View.GONE);
        }

        final int index = this.itemCount;
        final int actionId = item.getActionId();
        container.setOnClickListener(new ActionItemClickListener(this,index,actionId));

        container.setFocusable(true);
        container.setClickable(true);

        // Separator between items, horizontal orientation only.
        if ((this.orientation == ORIENTATION_HORIZONTAL) && (this.itemCount != 0)) {
            View separator = this.inflater.inflate(R.layout.menu_horiz_separator, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            separator.setLayoutParams(params);
            separator.setPadding(5, 0, 5, 0);

            this.tracks.addView(separator, this.childCount);
            this.childCount++;
        }

        this.tracks.addView(container, this.childCount);
        this.itemCount++;
        this.childCount++;
    }

    //image right
    public void addItemWithRightIcon(ActionSheetItem item,Boolean isTall) {
        // Builds the same row as addItemTall but shows the icon in iv_icon_right. The left icon
        // view is always hidden, and the right one is shown and hidden again only when the item
        // has no icon. A titled row takes its text height from actionbar_height.
        this.items.add(item);
        CharSequence title = item.getTitle();
        Drawable icon = item.getIcon();
        View container = null;

        if (this.orientation == ORIENTATION_HORIZONTAL) {
            container = this.inflater.inflate(R.layout.menu_action_item_horizontal, null);
        } else {
            container = this.inflater.inflate(R.layout.menu_action_item_vertical, null);
        }
        ImageView imgLeft = (ImageView) container.findViewById(R.id.iv_icon);
        imgLeft.setVisibility(View.GONE);
        ImageView img = (ImageView) container.findViewById(R.id.iv_icon_right);
        img.setVisibility(View.VISIBLE);
        TextView text = (TextView) container.findViewById(R.id.tv_title);
        View strip = container.findViewById(R.id.viewSpace);
        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }

        if (title != null) {
            text.setText(title);
            text.setHeight((int)container.getResources().getDimension(R.dimen.actionbar_height));
            if (!isTall){
                strip.setVisibility(View.GONE);
            }
        } else {
            text.setVisibility(View.GONE);
        }

        final int index = this.itemCount;
        final int actionId = item.getActionId();
        container.setOnClickListener(new ActionItemClickListener(this,index,actionId));

        container.setFocusable(true);
        container.setClickable(true);

        // Separator between items, horizontal orientation only.
        if ((this.orientation == ORIENTATION_HORIZONTAL) && (this.itemCount != 0)) {
            View separator = this.inflater.inflate(R.layout.menu_horiz_separator, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            separator.setLayoutParams(params);
            separator.setPadding(5, 0, 5, 0);

            this.tracks.addView(separator, this.childCount);
            this.childCount++;
        }

        this.tracks.addView(container, this.childCount);
        this.itemCount++;
        this.childCount++;
    }

    //position follow
    public void addItemWithPosition(ActionSheetItem item,Boolean isTall) {
        // Adds a second text, the item's position, in tv_position. That view is shown first and
        // hidden only when the position is null. No text height is set here. With isTall false the
        // strip is hidden when either the title or the position is present, so it stays only for
        // rows with neither. A null isTall throws when either one is present.
        this.items.add(item);
        CharSequence title = item.getTitle();
        CharSequence position = item.getPosition();
        Drawable icon = item.getIcon();
        View container = null;

        if (this.orientation == ORIENTATION_HORIZONTAL) {
            container = this.inflater.inflate(R.layout.menu_action_item_horizontal, null);
        } else {
            container = this.inflater.inflate(R.layout.menu_action_item_vertical, null);
        }
        ImageView img = (ImageView) container.findViewById(R.id.iv_icon);
        TextView text = (TextView) container.findViewById(R.id.tv_title);
        TextView positionFollow = (TextView) container.findViewById(R.id.tv_position);
        View strip = container.findViewById(R.id.viewSpace);
        positionFollow.setVisibility(View.VISIBLE);
        if (icon != null) {
            img.setImageDrawable(icon);
        } else {
            img.setVisibility(View.GONE);
        }

        if (title != null) {
            text.setText(title);
            if (!isTall){
                strip.setVisibility(View.GONE);
            }
        } else {
            text.setVisibility(View.GONE);
        }

        if (position != null) {
            positionFollow.setText(position);
            if (!isTall){
                strip.setVisibility(View.GONE);
            }
        } else {
            positionFollow.setVisibility(View.GONE);
        }

        final int index = this.itemCount;
        final int actionId = item.getActionId();
        container.setOnClickListener(new ActionItemClickListener(this,index,actionId));

        container.setFocusable(true);
        container.setClickable(true);

        // Separator between items, horizontal orientation only.
        if ((this.orientation == ORIENTATION_HORIZONTAL) && (this.itemCount != 0)) {
            View separator = this.inflater.inflate(R.layout.menu_horiz_separator, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            separator.setLayoutParams(params);
            separator.setPadding(5, 0, 5, 0);

            this.tracks.addView(separator, this.childCount);
            this.childCount++;
        }

        this.tracks.addView(container, this.childCount);
        this.itemCount++;
        this.childCount++;
    }

    /**
     * Takes the index given to the row's click listener. An index outside items throws
     * IndexOutOfBoundsException from the list.
     */
    public ActionSheetItem getItem(int position) {
        return (ActionSheetItem) this.items.get(position);
    }

    /**
     * Runs on dismissal only after setDismissListener has registered this object. It forwards only
     * when a listener is set and suppressDismiss is false.
     */
    @Override
    public void onDismiss() {
        if (!this.suppressDismiss && this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    /**
     * Removes all items and their views and resets both counters, so the next row gets index 0
     * again. On an empty menu it does nothing. menuWidth is kept.
     */
    public void clear() {
        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
            this.tracks.removeAllViews();
            this.itemCount = 0;
            this.childCount = 0;
        }
    }

    public void setAnchorMode(int anchorMode) {
        this.anchorMode = anchorMode;
    }

    public void setListener(ItemCheckCallback listener) {
        this.listener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Registers this dialog as the popup's dismiss listener through the inherited
     * setOnDismissListener; before this call onDismiss is never wired.
     */
    public void setDismissListener(DismissListener listener) {
        setOnDismissListener(this);
        this.dismissListener = listener;
    }

    /**
     * Inflates the container and looks up tracks, arrow_up and scroller by id, so the layout must
     * provide all three. It then sets the scroller background and installs the container as the
     * menu's content.
     */
    public void initViews(int layoutId, Boolean isChange) {
        this.contentView = (ViewGroup) this.inflater.inflate(layoutId, null);
        this.tracks = (ViewGroup) this.contentView.findViewById(R.id.tracks);
        this.arrowUp = (ImageView) this.contentView.findViewById(R.id.arrow_up);
        this.scroller = (ScrollView) this.contentView.findViewById(R.id.scroller);
        this.contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.scroller.setBackgroundResource(R.drawable.bg_default_edittext);
        setContentView(this.contentView);
    }

    /**
     * Places the menu by hand. If the menu would run past the right edge of the screen, its right
     * edge is aligned with the anchor's, but never left of 0. If the anchor is wider than the
     * menu, the menu is centred on it; otherwise the left edges are aligned. For example,
     * screenWidth 1080, menuWidth 400, anchor left 800 and width 100 give xPos 500. The menu opens
     * above when more space lies above the anchor than below it, and the scroller height is capped
     * when the content does not fit.
     */
    public void showAt(View anchorView, Boolean isChange) {
        preShow();
        this.suppressDismiss = false;
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        Rect anchorRect = new Rect(anchorLocation[0], anchorLocation[1], anchorLocation[0] + anchorView.getWidth(), anchorLocation[1] + anchorView.getHeight());
        // rootHeight and the cached menuWidth below both come from this measurement.
        this.contentView.measure(-2, -2);
        int rootHeight = this.contentView.getMeasuredHeight();
        if (this.menuWidth == 0) {
            this.menuWidth = this.contentView.getMeasuredWidth();
        }
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int xPos;
        if (anchorRect.left + this.menuWidth > screenWidth) {
            xPos = anchorRect.left - (this.menuWidth - anchorView.getWidth());
            if (xPos < 0) {
                xPos = 0;
            }
        } else if (anchorView.getWidth() > this.menuWidth) {
            xPos = anchorRect.centerX() - (this.menuWidth / 2);
        } else {
            xPos = anchorRect.left;
        }
        // Space below the anchor. Example: screenHeight 1920 with the anchor's top at 1500 and
        // bottom at 1600 leaves 320 below, so the menu opens above. With rootHeight 600, yPos is
        // 900, and with isChange true the menu is shown at y 950.
        int relativePos = screenHeight - anchorRect.bottom;
        boolean onTop = anchorRect.top > relativePos;
        int yPos;
        if (onTop) {
            if (rootHeight > anchorRect.top) {
                // The content is taller than the space above, so the scroller shrinks to the
                // anchor's top minus its height and the menu is pinned near the top of the screen.
                this.scroller.getLayoutParams().height = (anchorRect.top - anchorView.getHeight());
                yPos = 15;
            } else {
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            // Below the anchor, the menu starts 50 px above the anchor's bottom edge.
            yPos = anchorRect.bottom - 50;
            if (rootHeight > relativePos) {
                this.scroller.getLayoutParams().height = relativePos;
            }
        }
        // isChange is unboxed here, so it must not be null; false raises the menu by 15 px.
        if (!isChange) {
            yPos -= 15;
        }
        applyAnimationStyle(screenWidth, anchorRect.centerX(), onTop);
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            // Gravity.NO_GRAVITY makes x and y absolute screen coordinates. x is moved 15 px
            // left, and placement above gets 50 px added.
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos - 15, onTop ? yPos + 50 : yPos);
        }
    }

    //add convertdp and set height tooltip
    public void showAtWithOffset(View anchorView, Boolean isChange) {
        // Same placement as showAt except for the offsets. Below the anchor, yPos starts at the
        // anchor's bottom, and the final shift is 17 dp left and, when below, 50 dp up; opening
        // above still adds 50 px. At density 2, anchor bottom 400 and isChange true give y 400 -
        // 100 = 300.
        preShow();
        this.suppressDismiss = false;
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        Rect anchorRect = new Rect(anchorLocation[0], anchorLocation[1], anchorLocation[0] + anchorView.getWidth(), anchorLocation[1] + anchorView.getHeight());
        this.contentView.measure(-2, -2);
        int rootHeight = this.contentView.getMeasuredHeight();
        if (this.menuWidth == 0) {
            this.menuWidth = this.contentView.getMeasuredWidth();
        }
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int xPos;
        if (anchorRect.left + this.menuWidth > screenWidth) {
            xPos = anchorRect.left - (this.menuWidth - anchorView.getWidth());
            if (xPos < 0) {
                xPos = 0;
            }
        } else if (anchorView.getWidth() > this.menuWidth) {
            xPos = anchorRect.centerX() - (this.menuWidth / 2);
        } else {
            xPos = anchorRect.left;
        }
        int relativePos = screenHeight - anchorRect.bottom;
        boolean onTop = anchorRect.top > relativePos;
        int yPos;
        if (onTop) {
            if (rootHeight > anchorRect.top) {
                this.scroller.getLayoutParams().height = (anchorRect.top - anchorView.getHeight());
                yPos = 15;
            } else {
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            yPos = anchorRect.bottom;
            if (rootHeight > relativePos) {
                this.scroller.getLayoutParams().height = relativePos;
            }
        }
        if (!isChange) {
            yPos -= 15;
        }
        int x = xPos - this.dpToPx(17);
        int y = onTop ? yPos + 50 : yPos - this.dpToPx(50);
        applyAnimationStyle(screenWidth, anchorRect.centerX(), onTop);
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        }
    }

    //add convertdp and set height tooltip
    public void showAtWide(View anchorView, Boolean isChange) {
        // Like showAtWithOffset, but below the anchor yPos starts 120 dp above its bottom, and in
        // landscape it moves back down 140 dp and left 120 dp. The landscape shift never applies
        // when opening above. At density 2 in landscape, with anchor bottom 400 and isChange
        // false, yPos is 400 - 240 + 280 - 15 = 425 and y is 325.
        preShow();
        this.suppressDismiss = false;
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        Rect anchorRect = new Rect(anchorLocation[0], anchorLocation[1], anchorLocation[0] + anchorView.getWidth(), anchorLocation[1] + anchorView.getHeight());
        this.contentView.measure(-2, -2);
        int rootHeight = this.contentView.getMeasuredHeight();
        if (this.menuWidth == 0) {
            this.menuWidth = this.contentView.getMeasuredWidth();
        }
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int xPos;
        if (anchorRect.left + this.menuWidth > screenWidth) {
            xPos = anchorRect.left - (this.menuWidth - anchorView.getWidth());
            if (xPos < 0) {
                xPos = 0;
            }
        } else if (anchorView.getWidth() > this.menuWidth) {
            xPos = anchorRect.centerX() - (this.menuWidth / 2);
        } else {
            xPos = anchorRect.left;
        }
        int relativePos = screenHeight - anchorRect.bottom;
        boolean onTop = anchorRect.top > relativePos;
        int yPos;
        if (onTop) {
            if (rootHeight > anchorRect.top) {
                this.scroller.getLayoutParams().height = (anchorRect.top - anchorView.getHeight());
                yPos = 15;
            } else {
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            yPos = anchorRect.bottom - this.dpToPx(120);
            if (rootHeight > relativePos) {
                this.scroller.getLayoutParams().height = relativePos;
            }
            // Landscape: shift the popup down and to the left.
            if (screenWidth > screenHeight) {
                yPos += this.dpToPx(140);
                xPos -= dpToPx(120);
            }
        }
        if (!isChange) {
            yPos -= 15;
        }
        int x = xPos - this.dpToPx(17);
        int y = onTop ? yPos + 50 : yPos - this.dpToPx(50);
        applyAnimationStyle(screenWidth, anchorRect.centerX(), onTop);
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Skips the manual placement and opens the popup as a drop-down under the anchor, shifted by
     * xOffset and 10 px up.
     */
    public void showAsDropDownAt(View anchorView, Boolean isChange, int xOffset) {
        preShow();
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchorView, xOffset, -10);
        }
    }
}
