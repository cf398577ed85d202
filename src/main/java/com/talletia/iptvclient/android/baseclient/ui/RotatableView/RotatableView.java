package com.talletia.iptvclient.android.baseclient.ui.RotatableView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the background at posX/posY, then the foreground and the rotatable bitmap around the pivot
 * (centerX, centerY), rotating the latter to the finger's angle. Until init() runs it measures by
 * default rules and draws nothing.
 */
public class RotatableView extends View implements View.OnTouchListener
{
	/**旋转顺序， 顺时针 */
	public static final int CLOCKWISE = 0;
	
	/**旋转顺序， 逆时针 */
	public static final int COUNTERCLOCKWISE = 1;

	// view size
	// 窗体的高度和宽度
	private int widthSpec = 0;

	private int heightSpec = 0;

	// top left position of the square canvas
	// 窗体的位置坐标
	private int posX = 0;

	private int posY = 0;

	// center of the rectangle view
	// 中心坐标系， 在view中的位置
	private int centerX = 0;

	private int centerY = 0;

	/** 中心旋转点 相对中心点的x偏移坐标  */
	private int foreground_OffsetX = 0;
	
	/** 中心旋转点 相对中心点的y 偏移坐标  */
	private int foreground_OffsetY = 0;

	/** 中心旋转点 相对中心点的x左上角（起点）坐标. 用于适应foregroundBmp的sizechange， start point of topleft */
	private int foreground_PosX = 0;

	/** 中心旋转点 相对中心点的y左上角（起点）坐标. 用于适应foregroundBmp的sizechange*/
	private int foreground_PosY = 0;

	// rotatable image position
	// 旋转元素 相对中心点的x偏移坐标
	private int rotatableItem_OffsetX = 0;
	
	// 旋转元素 相对中心点的y偏移坐标
	private int rotatableItem_OffsetY = 0;

	/** 旋转元素 相对中心点的x左上角（起点）坐标. 用于适应rotatableBmp的sizechange */
	private int rotatableItem_PosX = 0;

	/** 旋转元素 相对中心点的y左上角（起点）坐标. 用于适应rotatableBmp的sizechange */
	private int rotatableItem_PosY = 0;

	// background image
	private Bitmap backgroundBmp = null;

	// foreground image
	private Bitmap foregroundBmp = null;

	// rotatable element
	private Bitmap rotatableBmp = null;

	// init flag of view (variable values until call init function)
	private boolean bInitComplete = false;
	
	//是否在按下时累计旋转角度, 默认不累计. 不累计时按下会将累计角度清零
	//累计时按下后会把按下点产生的旋转角度加到累计角度中
	private boolean cumulateWhenClick = false;
	
	/** 
	 * 累计角度。
	 * 累计当前手势的旋转角度，直到下一次touchdown。
	 */
	private int  rotatedDegree = 0;
	
	private EventAction eventAction; 
	
	/**
	 * 当前手指旋转特征
	 * 对手指旋转的角度进行特征化
	 * 对手指指定的点记录一个起点，
	 * 当手指移动到另外一个点时，记录旋转的度数
	 */
	private RotatableFeature curFeature = new RotatableFeature();


	/**
	 * constructor for xml format
	 */
	public RotatableView(Context context, AttributeSet attr)
	{
		super(context, attr);

		// The view listens to its own touches, so onTouch sees every gesture on it.
		setOnTouchListener(this);
	}

	/**
	 * constructor for absolute layout use
	 */
	public RotatableView(Context context)
	{
		super(context);

		setOnTouchListener(this);
	}
	
	
	public void setEventAction(EventAction eventAction)
	{
		this.eventAction = eventAction;
	}
	
	
	
	public void setCumulateWhenClick(boolean cumulateWhenClick)
	{
		this.cumulateWhenClick = cumulateWhenClick;
	}

	public Bitmap getBackgroundBmp()
	{
		return backgroundBmp;
	}

	// 设置背景图片
	public void setBackgroundBmp(Bitmap backgroundBmp) {
		this.backgroundBmp = backgroundBmp;
	}

	public Bitmap getForegroundBmp()
	{
		return foregroundBmp;
	}

	// 设置前景图片
	public void setForegroundBmp(Bitmap foregroundBmp)
	{
		this.foregroundBmp = foregroundBmp;
	}

	public Bitmap getRotatableBmp()
	{
		return rotatableBmp;
	}

	public void setRotatableBmp(Bitmap rotatableBmp)
	{
		this.rotatableBmp = rotatableBmp;
	}

	/**
	 * Only a positive total counts as CLOCKWISE; zero and negative totals both report
	 * COUNTERCLOCKWISE.
	 */
	public int getGestureOrientation()
	{
		if (rotatedDegree > 0)
		{
			return CLOCKWISE;
		}
		else
			return COUNTERCLOCKWISE;
	}

	/**
	 * Magnitude only; the sign is read through getGestureOrientation.
	 */
	public int getRotatedDegree()
	{
		return Math.abs(rotatedDegree);
	}

	/**
	 *  对框架外提供的函数，设置角度 
	 *   @param iDegree  设置的角度值
	 */
	public void setRotatedDegree(int iDegree)
	{
		// The next press resets this to 0 unless an EventAction claims the press.
		rotatedDegree = iDegree;
	}

	/**
	 * 
	 * External init interface
	 */
	public void init()
	{
		// 将各种元素调整到中心位置
		calcForegroundPosition();

		calcRotatableItemPosition();

		// With a background bitmap this overwrites any earlier setCenter, so call setCenter after
		// init() to move the pivot.
		calcCenter();

		// Likewise overrides setSize when a background bitmap is set.
		calcSize();

		// From here onMeasure reports widthSpec/heightSpec and onDraw paints.
		bInitComplete = true;
		 
	}
	
	
	/**
	 * 设置中心点坐标
	 * 设置旋转中心位置
	 * @param cx  设置x坐标  相对View左上角位置的偏移
	 * @param cy   设置y坐标  相对View左上角位置的偏移
	 */
	public void setCenter(int cx, int cy)
	{
		// posX and posY stay 0 in this class, so cx and cy are plain view coordinates.
		centerX = posX + cx;
		centerY = posY  + cy;
	}

	/**
	 * 设置View的大小
	 * @param width 
	 * @param height
	 */
	public void setSize(int width, int height)
	{
		widthSpec = width;
		heightSpec = height;
	}

	/**
	 * 设置前景图片，围绕旋转的图片
	 * 设置前景图片【围绕旋转的图片 foregroundBmp】 的中心旋转点坐标
	 * 图片中心位置为原点，中心旋转点坐标为相对位置偏移
	 * @param offsetX
	 * @param offsetY
	 */
	public void setForegroundOffset(int offsetX, int offsetY)
	{
		foreground_OffsetX = offsetX;
		foreground_OffsetY = offsetY;

		calcForegroundPosition();
	}

	/**
	 * 转动内容图片中心点坐标
	 * 设置前景图片【转动内容图片rotatableBmp】 的中心旋转点坐标
	 * 图片中心位置为原点，转动内容图片中心点坐标为相对位置偏移
	 * @param offsetX  x坐标 
	 * @param offsetY   y坐标
	 */
	public void setRotatableItemOffset(int offsetX, int offsetY)
	{
		rotatableItem_OffsetX = offsetX;
		rotatableItem_OffsetY = offsetY;
		calcRotatableItemPosition();
	}

	/**
	 * calculate foreground left-top coordinate. 绘制围绕中心旋转的图片位置
	 */
	public void calcForegroundPosition()
	{
		// With no bitmap the old positions stay; changing the bitmap later needs this or init()
		// called again.
		if(foregroundBmp != null)
		{
			int w = foregroundBmp.getWidth();
			int h = foregroundBmp.getHeight();
			
			
			// Top-left relative to the pivot, e.g. a 100x60 bitmap with offset (10, 0) gives (-40,
			// -30), its middle 10 px right of the pivot.
			foreground_PosX = -w/2 + foreground_OffsetX;
			foreground_PosY = -h/2  + foreground_OffsetY;
		}
	}

	/**
	 * calculate rotate image left-top coordinate. 绘制 转动的内容图片 位置
	 */
	public void calcRotatableItemPosition()
	{
		if(rotatableBmp != null){
			
			int w = rotatableBmp.getWidth();
			int h = rotatableBmp.getHeight();
			
			rotatableItem_PosX = -w/2 +  rotatableItem_OffsetX;
			rotatableItem_PosY = -h/2 + rotatableItem_OffsetY;
		}

	}

	/**
	 * calculate the center point. 计算中心点坐标   绘制图片时，默认中心坐标系
	 */
	public void calcCenter()
	{
			if(backgroundBmp != null){
				centerX = posX + backgroundBmp.getWidth()/2;
				centerY = posY  + backgroundBmp.getHeight()/2;
			}
	}
	
	/**
	 * calculate the size of view 计算View的大小  以背景图片的大小为主 作为整个view的大小
	 */
	public void calcSize()
	{
		if(backgroundBmp != null){
			 
			widthSpec = backgroundBmp.getWidth();
			heightSpec = backgroundBmp.getHeight();
			
		}
	}
	
	/**
	 * Calculate rotatable angle
	 * 每次onTouch事件 根据X,Y坐标 传入Point  计算 RotatableItem旋转的角度
	 */
	public void calcDegree(int x, int y)
	{
		// new X,Y coord.这里将坐标系换成 以旋转中心为坐标原点的坐标系
		// y坐标方向需要取反
		int rx = x - centerX;  
		// Flips y so up is positive: a touch 20 px above the pivot gives ry = +20.
		int ry = -(y - centerY); //android系统屏幕坐标系 的y方向 取反
		
		Point point = new Point(rx, ry);
		
		curFeature.setCurDegree(DegreeAdapter.GetRadianByPos(point));
		// Must follow setCurDegree; the step is measured against the last accepted angle.
		curFeature.calcDegree();
	}
	
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			
			// Without cumulateWhenClick the press still updates the last accepted angle, so the
			// first move measures from the press point and the jump to it is discarded.
			if(null == eventAction || !eventAction.onTouch(v, event))
			{
				rotatedDegree = 0; 
				calcDegree((int) event.getX(), (int) (event.getY()));
				
				postInvalidate();
				if(cumulateWhenClick)
				{
					rotatedDegree += curFeature.getRotateDegree();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			
			// Angle tracking runs on move and release whatever the listener returns.
			calcDegree((int) (event.getX()), (int) (event.getY()));

			postInvalidate();
			rotatedDegree += curFeature.getRotateDegree();
			if(null == eventAction || !eventAction.onTouch(v, event))
			{ 
			}
			
			break;
		case MotionEvent.ACTION_UP:
			
			 
			calcDegree((int) (event.getX()), (int) (event.getY())); 
			postInvalidate();     
			rotatedDegree += curFeature.getRotateDegree();
			if(null == eventAction || !eventAction.onTouch(v, event))
			{ 
			}

			break;

		default:
			break;
		}
		
		// Always consuming the event keeps MOVE and UP coming to this view.
		return true;
	}
	
	
	@Override
	protected void onFocusChanged(boolean gainFocus, final int direction, Rect previouslyFocusedRect)
	{
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (!bInitComplete)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			// Fixed size taken from the background, ignoring the parent's measure specs.
			setMeasuredDimension(widthSpec, heightSpec);
		}
	}

	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// 还没initialize
		if (false == bInitComplete)
		{
			return;
		}	
			// Order sets stacking: the rotatable bitmap is painted last, on top.
			drawBackground(canvas);
			drawForeground(canvas);
			drawRotatableItem(canvas); 
	}
	
	/**
	 * 
	 * Draw the background image
	 * 
	 * @param canvas
	 */
	private void drawBackground(Canvas canvas)
	{
		if(backgroundBmp != null)
		{
			canvas.drawBitmap(backgroundBmp, posX, posY, null);
		}
	}
	
	/**
	 * 
	 * Draw the fixed foreground image
	 * 
	 * @param canvas
	 */
	private void drawForeground(Canvas canvas)
	{
		if(foregroundBmp != null)
		{
			canvas.save();
			canvas.translate(centerX, centerY);
			Paint p = new Paint();
		    p.setAntiAlias(true);
			canvas.drawBitmap(foregroundBmp,
					foreground_PosX, foreground_PosY, p);
			canvas.restore();
		}
	}
	
	/**
	 * 
	 * Draw the rotatable element
	 * 
	 * @param canvas
	 */
	private void drawRotatableItem(Canvas canvas)
	{
		if(rotatableBmp != null)
		{
			canvas.save();
			canvas.translate(centerX, centerY);
			// Rotates by the finger's absolute angle, not by the accumulated rotatedDegree.
			canvas.rotate((float)curFeature.getCurDegree());
			Paint p = new Paint();
		    p.setAntiAlias(true);
			canvas.drawBitmap(rotatableBmp, rotatableItem_PosX, rotatableItem_PosY, p);
			canvas.restore();
		}
	}
	
	
	
	/**
	 * 手指旋转特征，记录起点和终点的坐标的角度。计算过程中终点的角度会赋值到起点用于下次计算。
	 * rotateDegree表示旋转控件的即将旋转的角度
	 *
	 */
	class RotatableFeature
	{
		//最小识别角度
		private final static int MIN_IDENT_DEGREE = 1;
		private int curDegree = 0;
		private int preDegree = 0;
		private int rotateDegree;
		
		public int getCurDegree()
		{
			return curDegree;
		}
		
		public void setCurDegree(int curDegree)
		{
			this.curDegree = curDegree;
		}
		
		public int getPreDegree()
		{
			return preDegree;
		}
		
		public void setPreDegree(int preDegree)
		{
			this.preDegree = preDegree;
		}

		public int getRotateDegree() {
			return rotateDegree;
		}

		public void calcDegree()
		{
			
			/////////////角度换算
			
			if (curDegree >= 360)
			{
				// Wraps one turn only, e.g. 370 becomes 10 and -90 becomes 270; inputs further out
				// stay outside [0, 360).
				curDegree -= 360;
			}

			if (curDegree < 0)
			{
				curDegree += 360;
			}
			
			rotateDegree = curDegree - preDegree;

			// With whole degrees and a threshold of 1 this matches only a zero step; preDegree is
			// left unchanged.
			if(Math.abs(rotateDegree) < MIN_IDENT_DEGREE)
			{
				rotateDegree = 0; 
			}
			else //大于最小识别角度
			{
				// Crossing the 0/360 line: previous 350, current 5 gives -345, turned into +15. A
				// step of exactly 180 is kept as is.
				if (Math.abs(rotateDegree) > 180) //旋转超过180度
				{
					if (rotateDegree > 0)
					{
						rotateDegree -= 360; //取另一方向的较小角度  如355 换算为-5度
					}
					else if (rotateDegree < 0)
					{
						rotateDegree += 360; //同上
					}
				}
				
				// Updated only on an accepted step, so small moves add up until they pass the
				// threshold.
				preDegree = curDegree;
				
			} 
		}

	}
}
