/*
 * Shows a payment dialog built from one of two layouts looked up by resource name at run time.
 * When the first layout exists, a full-screen, transparent layout is inflated. Its views are found
 * by name and arranged by a mode value read through JsonParser and by screen orientation.
 * Otherwise a centred, wrap-content layout is inflated and its views are found through the dialog
 * itself. The constructor runs setup once to fill the public view fields, so setTitle,
 * setProgress, setActionListener and setConfirmListener work only on what that branch found. The
 * button click handlers forward to whichever listener the fields hold at click time, and amounts
 * arrive as integer hundredths that are shown divided by 100.
 */
package app.pay.order.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dw.tyqs.net.mi.R;

import java.text.DecimalFormat;

import app.pay.sdk.core.ui.DensityUtil;
import app.pay.core.util.common.JsonParser;
import app.pay.core.util.common.Logger;

/**
 * 支付对话框：能找到全屏布局时使用全屏布局，否则使用简易布局。
 */
public class AdContainerView extends Dialog {

	/**
	 * Container found under the id held in pay_price_id. It is set only in the full layout branch,
	 * where it is resized for landscape or portrait and used as the anchor for the image
	 * placement.
	 */
	public LinearLayout contentLayout;
	/**
	 * Set only in the full layout. The value of mode decides whether this row sits below firstRow
	 * or above it.
	 */
	public LinearLayout secondRow;
	public TextView messageText;
	/**
	 * Resource ids of the two rows, kept so that the RelativeLayout BELOW rules in setup can point
	 * one row at the other.
	 */
	public int firstRowId;
	public int secondRowId;
	/**
	 * Found in both branches. In the simple layout it starts hidden, and in the full layout it
	 * keeps its XML visibility until setConfirmListener is called.
	 */
	public View confirmButton;
	/**
	 * Found in both branches and wired to forward clicks to actionListener. The simple layout
	 * hides it at the end of setup.
	 */
	public View actionButton;
	/**
	 * Set only in the simple layout. Because setProgress needs both this field and percentView to
	 * be non-null, progress never shows in the full layout.
	 */
	public ImageView logoImage;
	/**
	 * Set only by the full layout branch. The simple branch declares a local variable with the
	 * same name, so this field stays null there.
	 */
	public ImageView closeButton;
	/**
	 * Read during setup. A value of 0 puts the second row below the first, and 1 does the reverse.
	 * Any other value keeps the row placement from the XML.
	 */
	public int mode;
	/**
	 * Set only in the simple layout, so setTitle has a visible effect only there.
	 */
	public TextView titleView;
	/**
	 * Full layout only. It receives the formatted amount when amount is positive.
	 */
	public TextView priceText;
	/**
	 * Simple layout only. It holds the percentage text written by setProgress.
	 */
	public android.widget.TextView percentView;
	public LinearLayout firstRow;
	/**
	 * Full layout only. Its size and position are set in code for each orientation, relative to
	 * contentLayout.
	 */
	public ImageView adImage;
	/**
	 * Both listeners are read when a click happens, not when the view is wired. Replacing them
	 * later takes effect at once, and a null listener makes the click do nothing.
	 */
	public View.OnClickListener actionListener = null;
	public View.OnClickListener confirmListener = null;
    
	/**
	 * Builds the entire view right away. The amount is in hundredths, and message must not be null
	 * because setup calls its length.
	 */
	public AdContainerView(Context context, int amount, String message) {
		super(context);
		setup(context, amount, message);
	}

	/**
	 * Overrides the Dialog title without calling super, so the text goes only into titleView and
	 * never into the window title. An empty title leaves the current text unchanged.
	 */
	@Override
	public void setTitle(CharSequence title) {
		if (title.length() > 0) {
			if (titleView != null) {
				titleView.setText(title);
			}
		}
	}
	
	/**
	 * Takes a fraction and shows it as a whole percent between two fixed strings. For example,
	 * 0.25 becomes 25, and 0.257 becomes 25 because the cast truncates. A value of zero or below
	 * changes nothing, so the views keep their XML visibility until the first positive call.
	 */
	public void setProgress(float percent) {
		if (percent > 0 && percentView != null && logoImage != null) {
			percentView.setText(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 92) + (int)(percent * 100) + u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 153));
			percentView.setVisibility(View.VISIBLE);
			logoImage.setVisibility(View.VISIBLE);
		}
	}
	
	/** 设置 actionButton 按钮的点击事件，listener 为空时隐藏该按钮 */
	public void setActionListener(View.OnClickListener l) {
		// A null listener hides the button, and any other listener shows it. The view's own click
		// handler was installed in setup and reads the field assigned on the next line.
		int visibility = (l == null) ? View.GONE : View.VISIBLE;
		actionButton.setVisibility(visibility);
		actionListener = l;
	}
	
	/**
	 * Picks the layout by checking whether getIdentifier found the first layout name.
	 * getIdentifier returns 0 when no resource has that name, which sends control to the simple
	 * branch.
	 */
	public void setup(Context context, int amount, String message) {
		// 加载不同的布局
		Resources resources = getContext().getResources();
		// Every name lookup below is scoped to the application's own package, so resources from
		// other packages are not matched.
		String package_name = getContext().getPackageName();
		int layoutId = resources.getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 58), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 63), package_name);
		// The mode is read once here. Changing it later has no effect because the row rules are
		// applied only in this call.
		mode = JsonParser.getInt(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 148), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 142), 0);
		Logger.log(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 54), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 124) + mode + u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 124) + amount);
		
		if (layoutId > 0) {
			// Inflated with a null parent, so the root's XML layout params are not applied.
			// setContentView supplies MATCH_PARENT params further down. The cast requires the
			// layout root to be a RelativeLayout.
			RelativeLayout content = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);
			// These two ids are kept in locals because the image and close-button rules below
			// refer to them with ABOVE and RIGHT_OF.
			int pay_price_id  = getContext().getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 164) , u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 17), getContext().getPackageName());
			int adImageId = getContext().getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 196), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 65), getContext().getPackageName());		
			// Views are searched in the inflated tree rather than through the dialog, because the
			// tree is not yet the dialog's content.
			contentLayout = (LinearLayout) content.findViewById(pay_price_id);
			adImage = (android.widget.ImageView) content.findViewById(adImageId);
			messageText = (android.widget.TextView) content.findViewById(getContext().getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 116), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 14), getContext().getPackageName()));
			priceText = (android.widget.TextView)content.findViewById(getContext().getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 148), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 83), getContext().getPackageName()));
			actionButton = content.findViewById(getContext().getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 3), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 216), getContext().getPackageName()));
			confirmButton = content.findViewById(getContext().getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 84), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 254), getContext().getPackageName()));
			closeButton = (android.widget.ImageView)content.findViewById(getContext().getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 208), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 33), getContext().getPackageName()));
						
			firstRowId  = getContext().getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 132) , u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 114), getContext().getPackageName());
			secondRowId  = getContext().getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 166) , u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 232), getContext().getPackageName());			

			// Both rows must exist for whichever mode branch runs next, because each branch
			// replaces the layout params of one row.
			firstRow = (LinearLayout)content.findViewById(firstRowId);
			secondRow = (LinearLayout)content.findViewById(secondRowId);
			
			// Mode 0 places the second row below the first with a 10 dp gap. New LayoutParams
			// replace any rules the XML gave that row.
			if (mode == 0) {
				RelativeLayout.LayoutParams secondRowParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				secondRowParams.addRule(RelativeLayout.BELOW, firstRowId);
				secondRowParams.topMargin = DensityUtil.dip2px(context, 10f);
				secondRow.setLayoutParams(secondRowParams); 
			} else if (mode == 1) {
				// Mode 1 is the mirror case: the first row goes below the second with the same 10
				// dp gap.
				RelativeLayout.LayoutParams firstRowParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				firstRowParams.addRule(RelativeLayout.BELOW, secondRowId);
				firstRowParams.topMargin = DensityUtil.dip2px(context, 10f);
				firstRow.setLayoutParams(firstRowParams); 
			}			
			
			// Amounts are hundredths. For example, 1999 becomes 19.99 before formatting and gets a
			// fixed suffix appended. Zero or negative amounts keep the XML text.
			if (amount > 0) {
				DecimalFormat formater = new DecimalFormat(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 184));
				if (priceText != null) {
					priceText.setText(formater.format(amount / 100.0) + u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 159));
				}
			}
			
			// Shows the message as an endless marquee. It needs horizontal scrolling, a repeat
			// limit of -1 and focus, as the existing note says. An empty message leaves the XML
			// text.
			if (message.length() > 0) {
				if (messageText != null) {
					messageText.setText(message);
					messageText.setHorizontallyScrolling(true);
					messageText.setMarqueeRepeatLimit(-1);
				//一定要设置这个属性，否则滚动而效果实现
					messageText.setClickable(true);
					messageText.setFocusableInTouchMode(true); 
					messageText.requestFocus();
					// Clicking the message takes focus back, so the marquee can restart after
					// focus has moved elsewhere.
					messageText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							messageText.setClickable(true);
							messageText.setFocusableInTouchMode(true); 
							messageText.requestFocus();
						}});
				}
			}
			
			// The close view only dismisses the dialog, and no listener is told about it.
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			
			// The wrapper installed here stays in place, and setActionListener changes only the
			// field it reads.
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (actionListener != null) {
						actionListener.onClick(v);
					}
				}
			});
			
			// Works the same way as the action wrapper, but reads confirmListener.
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (confirmListener != null) {
						confirmListener.onClick(v);
					}
				}
			});
			
			// The orientation is judged once, from the default display's pixel size. Landscape is
			// chosen only when width is strictly greater than height.
			DisplayMetrics metrics = new DisplayMetrics();
		    getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    final int screenWidth = metrics.widthPixels; // 屏幕宽度（像素）
		    final int screenHeight = metrics.heightPixels; // 屏幕高度（像素）
			
		    // The 60 dp value serves as the height of the image strip and is also subtracted from
		    // the content size in landscape.
		    int closeButtonHeight = DensityUtil.dip2px(getContext(), 60f);
		    int contentLayoutHeight =  DensityUtil.dip2px(getContext(), 350); 
		    
		    String s = u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 136) + contentLayoutHeight + u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 0) + screenWidth + u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 80) + screenHeight;
			Logger.log(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 120), s);
		    
		    // Landscape sizes the content from the shorter of 350 dp and the screen height. For
		    // example, at density 2 on a 600 px tall screen, maxHeight is 600. The content then
		    // becomes 480 px wide and 460 px tall, after subtracting the 120 px strip and another
		    // 20 px.
		    if (screenWidth > screenHeight) {
		    	// 横屏显示
		    	int maxHeight = contentLayoutHeight > screenHeight ? screenHeight : contentLayoutHeight;
			    RelativeLayout.LayoutParams contentLayoutLayoutParams = new RelativeLayout.LayoutParams(
			    		maxHeight - closeButtonHeight, maxHeight - closeButtonHeight - DensityUtil.dip2px(getContext(), 10) );
				    // A negative bottom margin equal to the strip height shifts the centred
				    // content relative to the image placed above it.
				    contentLayoutLayoutParams.bottomMargin = -1 * closeButtonHeight;			
	    			contentLayoutLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					contentLayout.setLayoutParams(contentLayoutLayoutParams);
					String s1 = u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 231) + maxHeight;
					Logger.log(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 250), s1);
					String s2 = u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 96) + closeButtonHeight;
					Logger.log(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 62), s2);
			
						// The image width is maxHeight minus two 70 dp insets. For example, 700 px
						// minus 280 px gives 420 px at density 2. A -34 dp bottom margin makes it
						// overlap the top of the content.
						int imageWidth = DensityUtil.dip2px(getContext(), 70);
					    RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(maxHeight - imageWidth * 2, closeButtonHeight);
					    imageLayoutParams.bottomMargin = DensityUtil.dip2px(getContext(), -34f);
					    imageLayoutParams.topMargin = DensityUtil.dip2px(getContext(), 10f);
	    			    imageLayoutParams.addRule(RelativeLayout.ABOVE, pay_price_id);
	    			    imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				        adImage.setLayoutParams(imageLayoutParams);
	    			
						
				        // The close button is a 40 dp square placed to the right of the image,
				        // offset 10 dp left and 18 dp down.
				        int closeWidth = DensityUtil.dip2px(getContext(), 40f);
				        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(closeWidth, closeWidth);
			    	 	closeLayoutParams.addRule(RelativeLayout.RIGHT_OF, adImageId);
				        closeLayoutParams.leftMargin = DensityUtil.dip2px(getContext(), 10f);
				        closeLayoutParams.topMargin = DensityUtil.dip2px(getContext(), 18f);	
				        closeButton.setLayoutParams(closeLayoutParams);
		    	
		    } else {
		    	// 使用竖屏显示
		    	int margin = DensityUtil.dip2px(getContext(),30f);
		    	// Portrait makes the content full width less 30 dp on each side, 350 dp tall and
		    	// centred.
		    	RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentLayoutHeight);
			    contentLayoutParams.rightMargin = margin;
			    contentLayoutParams.leftMargin = margin;
			    contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				contentLayout.setLayoutParams(contentLayoutParams);
				
				// In portrait the image spans the width less 70 dp on each side and overlaps the
				// content top by 22 dp.
				int imageMargin = DensityUtil.dip2px(getContext(), 70f);
			    //使用竖屏
			    RelativeLayout.LayoutParams imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, closeButtonHeight);
			    imageLayoutParams.rightMargin = imageMargin;
			    imageLayoutParams.leftMargin = imageMargin;					    
			    imageLayoutParams.bottomMargin = DensityUtil.dip2px(getContext(), -22f);
			    imageLayoutParams.addRule(RelativeLayout.ABOVE, pay_price_id);
			    imageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				adImage.setLayoutParams(imageLayoutParams);
		    }
			    
			// 关闭Dialog的标题
		    requestWindowFeature(Window.FEATURE_NO_TITLE);
		    
		    // requestWindowFeature must run before setContentView, because the platform rejects
		    // feature requests once content has been set.
		    setContentView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		    Window window = getWindow();
		    // Makes the window fill the screen with a transparent background, no dimming and no
		    // decor padding, so only the inflated layout is visible.
		    if(window != null){
		    	window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		    	window.getDecorView().setPadding(0, 0, 0, 0);
		    	window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		    	window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		    	window.setDimAmount(0);
		    }

		} else {
			// Simple branch: the window is centred and sized to its content instead of filling the
			// screen.
			package_name = context.getPackageName();
			
		    Window window = getWindow();

		    WindowManager.LayoutParams attributes = window.getAttributes();
			window.setGravity(Gravity.CENTER);
		    attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		    attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		    window.setAttributes(attributes);
	    
		    // Looks up the second layout by name in the same package and inflates it without a
		    // parent.
		    layoutId = context.getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 46), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 17), package_name);
		    ViewGroup layoutView = (ViewGroup)LayoutInflater.from(context).inflate(layoutId, null);
 
		    // Unlike every other lookup, this view uses a compiled R id and gets a fixed string.
		    final TextView txt_kfdh = (TextView)layoutView.findViewById(R.id.txt_kfdh);
		    txt_kfdh.setText(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 160));
		    
		    // After this call the views are found through the dialog's findViewById, which
		    // searches the content just set.
		    setContentView(layoutView);
		    // Sets the window background from a drawable looked up by name.
		    int dialogBackgroundId = context.getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 9), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 59), package_name);
		    getWindow().setBackgroundDrawableResource(dialogBackgroundId);

			// Uses the same hundredths-to-units conversion as the full layout, but reads the
			// pattern and suffix from different strings.
			if (amount > 0) {
			    DecimalFormat decimalFormat = new DecimalFormat(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 98));
	            int yuanId = context.getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 82), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 138), package_name);
	            TextView payPriceView = (TextView)findViewById(yuanId);
	            if (payPriceView != null)
	            	payPriceView.setText(decimalFormat.format(amount / 100.0) + u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 67));	            		
			}
			
			// Runs the same marquee setup on a view found by name. There is no click handler here
			// to take focus back.
			if (message.length() > 0) {
				int tvTitleResId = context.getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 169), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 39), package_name);
	            TextView tvTitle = (TextView)findViewById(tvTitleResId);
	            if (tvTitle != null) {
	            	tvTitle.setHorizontallyScrolling(true);
	        		tvTitle.setMarqueeRepeatLimit(-1);
	        	//一定要设置这个属性，否则滚动而效果实现
	        			tvTitle.setClickable(true);
	        			tvTitle.setFocusableInTouchMode(true); 
	        		tvTitle.requestFocus(); 	        		
	            	tvTitle.setText(message);
	            }
			}
		    
		    // percentView and logoImage are found only in this branch, which is what allows
		    // setProgress to show anything.
		    int progressResId = context.getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 170), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 107), package_name);
		    percentView = (android.widget.TextView)findViewById(progressResId);

		    int titleId = context.getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 39), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 94), package_name);
		    logoImage  = (android.widget.ImageView)findViewById(titleId);
		    
		    int closeResId = context.getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 69), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 247), package_name);
		    // This local shadows the field of the same name, and a missing view is tolerated by
		    // the null check.
		    final ImageButton closeButton = (ImageButton)findViewById(closeResId);
		    if (closeButton != null) {
		    	closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		    }
		    int actionResId = context.getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 248), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.欚矘欚聰纒纒矘(new byte[] {}, 214), package_name);	    
		    // The button is wired and then hidden, so it appears only once setActionListener
		    // receives a non-null listener.
		    actionButton = findViewById(actionResId);
		    if (actionButton != null) {
		    	actionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (actionListener != null) {
							actionListener.onClick(v);
						}
					}});
		    }
		    actionButton.setVisibility(View.GONE);
		    int confirmResId = context.getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 148), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 62), package_name);	    
		    // Confirm works the same way: it is wired, then hidden until setConfirmListener is
		    // given a listener.
		    confirmButton = findViewById(confirmResId);
		    if (confirmButton != null) {
		    	confirmButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (confirmListener != null) {
							confirmListener.onClick(v);
						}
					}});
		    }
		    confirmButton.setVisibility(View.GONE);
		    
		    // titleView is set last and is the only target setTitle writes to.
		    titleView = (TextView)findViewById(context.getResources().getIdentifier(u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 37), u8975u7e92u77d8u7e92u7e92u77d8u6b1au7e92u6b1a.u8975u77d8u8070u6b1au6b1a.u8975u77d8u8070u6b1au6b1a.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u6b1au77d8u6b1au8070u7e92u7e92u77d8.u8975u77d8u8070u6b1au6b1a_2.欚矘欚聰纒纒矘(new byte[] {}, 247), package_name));
		}
	}

	/**
	 * Mirrors setActionListener: null hides the confirm view and any other listener shows it. The
	 * wrapper from setup reads the field assigned here on each click.
	 */
	public void setConfirmListener(View.OnClickListener l) {
		int visibility = (l == null) ? View.GONE : View.VISIBLE;
		confirmButton.setVisibility(visibility);
		confirmListener = l;
	}
}
