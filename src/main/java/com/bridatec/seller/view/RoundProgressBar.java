/*
 * Circular chart that draws a background ring and up to three colored arcs, each arc's sweep
 * proportional to its share of the values given to setProgress, with optional centred text and a
 * smaller line beneath it. Ring color, text color and size, ring width, initial max, text
 * visibility, style and text come from XML attributes in the constructor. setProgress stores the
 * positive values with their colors, sets max to their total and requests a redraw, and onDraw
 * then reads those arrays. When max is zero a full gray ring is drawn in place of arcs.
 */
package com.bridatec.seller.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bridatec.seller.R;

public class RoundProgressBar extends View {
	/**
	 * These are color resource IDs, not ARGB values, because paintArc resolves each one through
	 * getResources().getColor; entry i colors progress[i].
	 */
	private int[] colors = {android.R.color.holo_red_light,android.R.color.holo_green_light,android.R.color.holo_blue_light};
    private int[] paintColors;//这里只放当前为当前setProfress给进来的大于0的value的color
    private float[] paintProgresses;//这里用于记录传进来的大于0的float型的value
    private int paintCount;//这里设置需要绘制的前部分角度的数量

    /**
     * Degrees added to every arc's start angle; with 0, arcs start at the three o'clock position,
     * since Canvas.drawArc measures angles clockwise from there.
     */
    private int fixPaintPosition = 0;
    private int roundColor;  //背景圆的的颜色
	private int textColor;  //中间文本的颜色
	private float textSize;  //中间文本的字体大小
	private float roundWidth;   //默认宽度

    private String bottomText = "";//在数字下面来一行文字，最好两位时间
	private boolean textIsDisplayable; //是否显示中间文本
	
	public static final int STROKE = 0; //空心线段进度条
	public static final int FILL = 1; //实心进度条
	
	private Paint paint = new Paint();
	
	private String text;  //中间文本内容

	private int style;
	private float max = 0;
	
	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		
		//获取自定义属性
		roundColor = typedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
		textColor = typedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.BLACK);
		textSize = typedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = typedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 12);
		max = typedArray.getInteger(R.styleable.RoundProgressBar_max, 0);
		textIsDisplayable = typedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = typedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
		text = typedArray.getString(R.styleable.RoundProgressBar_text);
        text = (text == null) ? "" : text;
		typedArray.recycle();
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		//画进度圈
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// Centre is half the width and serves as both x and y, so the ring needs a view at least
		// as tall as it is wide. Subtracting half the stroke keeps the stroke inside the view:
		// width 200 and roundWidth 12 give centre 100 and radius 94.
		int radius = (int) (centre - roundWidth / 2); // 圆环半径

		paint.setColor(roundColor); // 设置圆环颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(roundWidth); // 设置圆环宽度
		paint.setAntiAlias(true); // 抗锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

		if (!TextUtils.isEmpty(text)) {
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
			float textWidth = paint.measureText(text); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

			if (textIsDisplayable && style == STROKE) {
				canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2 - 25,
						paint); // 画出中间文本
			}
            // The bottom line uses half the main text size and is drawn only when the main text is
            // non-empty.
            paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize * 0.5f);
			float bottomTextWidth = paint.measureText(bottomText);
			if (textIsDisplayable && style == STROKE) {
				canvas.drawText(bottomText, centre - bottomTextWidth / 2, centre + textSize / 2 + 10, paint);
			}
		}
		
		if(max != 0) {
			
			//画圆弧，每段圆弧的角度由其进度占最大值的比例决定
            float startAngle = 0.0f;
            for (int i = 0; i < paintCount; i++) {
                // Start and sweep are turned from value units into degrees by 360/max. For
                // progress {30, 0, 10}, max is 40 and there are two arcs: the first starts at 0
                // and sweeps 270, the second starts at 270 and sweeps 90.
                float fixStartAngle = (startAngle * 360) / max;
                float paintAngle = ((paintProgresses[i]) * 360) / max;
                paintArc(canvas,paintColors[i],centre,radius,fixStartAngle,paintAngle);
                startAngle+=paintProgresses[i];
            }

            return;
		}else{
            paintArc(canvas,R.color.DimGray2,centre,radius, 0,360);
        }
		
	}

    private void paintArc(Canvas canvas, int color, int centre, int radius, float fixStartAngle, float paintAngle) {

        //这里每绘制一段圆弧之前都需要设置颜色和线宽
        paint.setStrokeWidth(roundWidth);
        paint.setColor(getResources().getColor(color));


        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
        //每次绘画之前重新设置paint的style
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(oval, fixStartAngle + fixPaintPosition, paintAngle, false, paint); // 根据进度画圆弧
    }

    //对外方法
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public synchronized float getMax() {
		return max;
	}

	private synchronized void setMax(float max) {
		if(max < 0){
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

    //最主要方法,只管设置进度即可
	public synchronized void setProgress(float[] progress) {
		// Each call replaces the previous arrays. Only positive entries are kept, but every entry,
		// negative ones included, is summed into max, and a negative total makes setMax throw. The
		// arrays hold three entries, and colors[i] must exist for each positive progress[i].
		if(progress.length <= 0){
			throw new IllegalArgumentException("progress not less than 0");
		}

        paintColors = new int[3];
        paintProgresses = new float[3];
        paintCount = 0;
        float newMax = 0;
        for (int i = 0; i < progress.length ; i++) {
            newMax+=progress[i];
            if (progress[i]>0){
                paintProgresses[paintCount] = progress[i];
                paintColors[paintCount] = colors[i];
                paintCount++;
            }
        }
		this.setMax(newMax);
        // postInvalidate lets this be called off the UI thread; the plain setters below only store
        // values, which show up on the next redraw.
        postInvalidate();
	}

    public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

	//设置中间文本的内容
	public void setText(String text) {
		this.text = text;
	}

    public void setBottmText(String text){
        this.bottomText =text;
    }

}
