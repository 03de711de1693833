package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

/**
 * Stand-in for amulyakhare's TextDrawable (not served): a round drawable of one colour with the
 * text centred on it. Only the builder calls the app makes.
 */
public class TextDrawable extends ShapeDrawable {
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final String text;
  private final int width;
  private final int height;

  private TextDrawable(Builder builder, String text, int color) {
    super(new OvalShape());
    this.text = text;
    this.width = builder.width;
    this.height = builder.height;
    getPaint().setColor(color);
    textPaint.setColor(builder.textColor);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTypeface(builder.font);
    if (builder.fontSize > 0) {
      textPaint.setTextSize(builder.fontSize);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    Rect r = getBounds();
    float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
    canvas.drawText(text, r.exactCenterX(), y, textPaint);
  }

  @Override
  public int getIntrinsicWidth() {
    return width;
  }

  @Override
  public int getIntrinsicHeight() {
    return height;
  }

  public static class Builder {
    private int width = -1;
    private int height = -1;
    private int textColor = 0xffffffff;
    private int fontSize = -1;
    private Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);

    public Builder beginConfig() {
      return this;
    }

    public Builder width(int width) {
      this.width = width;
      return this;
    }

    public Builder height(int height) {
      this.height = height;
      return this;
    }

    public Builder textColor(int color) {
      this.textColor = color;
      return this;
    }

    public Builder fontSize(int size) {
      this.fontSize = size;
      return this;
    }

    public Builder useFont(Typeface font) {
      this.font = font;
      return this;
    }

    public Builder endConfig() {
      return this;
    }

    public TextDrawable buildRound(String text, int color) {
      return new TextDrawable(this, text, color);
    }
  }
}
