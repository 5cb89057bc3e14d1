/*
 * Draws two lyric lines, each filling left to right with a second gradient as its time passes.
 * setLines loads and splits the lines, start or seekTo posts ScrollRunnable on the handler to
 * switch lines at each line start, and a Timer running PaintTimerTask advances progress1 or
 * progress2 by speed pixels per tick. prepareBitmaps renders each line twice, once per gradient,
 * and onDraw takes the sung part from one bitmap and the rest from the other. The timer thread,
 * the handler and drawing share bitmaps and progress under LOCK, while line lookups synchronize on
 * the view itself.
 */
package com.tencent.component.lrc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;

public class LRCView extends View {
  /**
   * Held by onDraw, prepareBitmaps, PaintTimerTask and ScrollRunnable so bitmaps and progress do
   * not change in the middle of a draw.
   */
  static final Object LOCK = new Object();
  private Runnable scrollRunnable;
  /**
   * Lines after splitting by setLines, kept in the order given; lineCount mirrors its size.
   */
  private ArrayList<LrcLine> lines;
  private Shader shader1;
  private Shader shader2;
  private int color1;
  private int color2;
  /**
   * Set by initMetrics from the paint's font: the height of one line bitmap, the top margin, and
   * the second line's top.
   */
  private int lineHeight;
  private int line2Y;
  private int gap;
  /**
   * Pixels the highlight advances per timer tick; computeDelay also multiplies the duration by it.
   */
  int speed;
  /**
   * Text of the top and bottom rows; null leaves that row's bitmaps null, so onDraw skips the row.
   */
  String text1;
  String text2;
  int width1;
  int width2;
  /**
   * Highlighted width in pixels of each row; PaintTimerTask raises it and onDraw splits the row at
   * it.
   */
  int progress1;
  int progress2;
  /**
   * Line indices shown on the top and bottom rows.
   */
  int currentIdx;
  int nextIdx;
  /**
   * True until ScrollRunnable's first run, which then shows the current pair without switching
   * rows.
   */
  boolean firstRun;
  int lineCount;
  /**
   * 0 while the top row is being highlighted, 1 for the bottom row.
   */
  int paintIndex;
  Timer timer;
  Handler handler;
  /**
   * bitmap1 and bitmap3 hold the top and bottom rows in the shader1 gradient, bitmap2 and bitmap4
   * in the shader2 gradient used for the sung part.
   */
  private Bitmap bitmap1;
  private Bitmap bitmap2;
  private Bitmap bitmap3;
  private Bitmap bitmap4;
  /**
   * Seek time recorded by seekDeferred and applied by resume.
   */
  private long pendingTime;
  private boolean pendingSeek;
  /**
   * Timer period in ms from computeDelay; a value of 0 or below means no timer starts.
   */
  long paintDelay;
  Paint paint;

  public LRCView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.lines = new ArrayList();
    this.firstRun = true;
    this.text1 = "";
    this.text2 = "";
    this.scrollRunnable = new ScrollRunnable(this);
    this.speed = 2;
    this.paint = new Paint();
    // Size is set before initMetrics, since line height and gaps are derived from the paint.
    this.paint.setTextSize(30.0F);
    this.paint.setAntiAlias(true);
    initMetrics();
    // Shaders come after metrics because their gradients span lineHeight.
    initShaders();
    // Bound to the constructing thread's looper, so ScrollRunnable runs on that thread.
    this.handler = new Handler();
  }

  /**
   * Returns the text at index, or a row of dots for any index outside lines, such as -1.
   */
  final synchronized String getLineText(int index) {
    String text = "";
    if ((index >= 0) && (index < this.lines.size()))
      text = this.lines.get(index).text;
    else
      text = "●●●●●●";

    return text;
  }

  /**
   * A cancelled Timer cannot be reused, so a new one replaces it. Ticks start at once and repeat
   * every period ms for the given slot.
   */
  final void startTimer(long period, int slot) {
    if (this.timer != null)
      this.timer.cancel();
    this.timer = new Timer();
    this.timer.scheduleAtFixedRate(new PaintTimerTask(this, slot), 0L, period);
  }

  /**
   * Copies the strip of the given width and height starting at column srcX of bitmap to (dx, dy)
   * at the same size; srcX 100 with width 300 copies columns 100 to 400.
   */
  private void drawBitmapPart(Canvas canvas, Bitmap bitmap, int dx, int dy, int width, int height, int srcX) {
    Rect srcRect = new Rect();
    Rect dstRect = new Rect();

    srcRect.left = srcX;
    srcRect.top = 0;
    srcRect.right = (srcX + width);
    srcRect.bottom = height;

    dstRect.left = dx;
    dstRect.top = dy;
    dstRect.right = (dx + width);
    dstRect.bottom = (dy + height);

    canvas.drawBitmap(bitmap, srcRect, dstRect, this.paint);
  }

  static void log(String s) {
    Log.e("test", s);
  }

  /**
   * Replaces all four bitmaps with fresh renderings of the two texts; a null text or a
   * non-positive width leaves that row's pair null. The baseline sits one descent above the bitmap
   * bottom, so descenders stay inside.
   */
  final void prepareBitmaps(String text1, String text2, int width1, int width2) {
    long startTime = System.currentTimeMillis();

    synchronized (LOCK) {
      this.bitmap1 = null;
      this.bitmap2 = null;
      this.bitmap3 = null;
      this.bitmap4 = null;

      Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
      int baseline = this.lineHeight - (int)Math.ceil(fontMetrics.descent);

      // Bitmaps 2 and 4 take the shader2 gradient, then shader1 is set for bitmaps 1 and 3 and
      // stays on paint afterwards.
      this.paint.setShader(this.shader2);

      Canvas canvas;
      if ((text1 != null) && (width1 > 0)) {
        this.bitmap2 = Bitmap.createBitmap(width1, this.lineHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(this.bitmap2);
        canvas.drawText(text1, 0.0F, baseline, this.paint);
      }

      if ((text2 != null) && (width2 > 0)) {
        this.bitmap4 = Bitmap.createBitmap(width2, this.lineHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(this.bitmap4);
        canvas.drawText(text2, 0.0F, baseline, this.paint);
      }

      this.paint.setShader(this.shader1);

      if ((text1 != null) && (width1 > 0)) {
        this.bitmap1 = Bitmap.createBitmap(width1, this.lineHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(this.bitmap1);
        canvas.drawText(text1, 0.0F, baseline, this.paint);
      }

      if ((text2 != null) && (width2 > 0)) {
        this.bitmap3 = Bitmap.createBitmap(width2, this.lineHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(this.bitmap3);
        canvas.drawText(text2, 0.0F, baseline, this.paint);
      }
    }

    log("prepare time:" + (System.currentTimeMillis() - startTime));
  }

  /**
   * Time from this line's start to the next line's start; -1 for the last line or an out-of-range
   * index, which ends ScrollRunnable's chain.
   */
  final synchronized long getLineDuration(int index) {
    long d = -1L;

    if ((index < 0) || (index >= this.lineCount))
      d = -1L;
    else if (index == this.lineCount - 1)
      d = -1L;
    else
      d = this.lines.get(index + 1).timeMillis - this.lines.get(index).timeMillis;

    return d;
  }

  /**
   * Returns ms per tick so that width pixels, at speed pixels per tick, take duration ms. A
   * fraction above 0.8 rounds up, otherwise it is dropped: 3000 ms, 700 px, speed 2 gives 8.57, so
   * 9. A non-positive duration gives -1, and then no timer starts.
   */
  final long computeDelay(long duration, int width) {
    long delay = 0L;
    long scaled = duration * this.speed;

    if (scaled <= 0L) {
      delay = -1L;
    } else {
      double perTick = scaled * 1.0D / width;

      long whole = (long)Math.floor(perTick);
      double fraction = perTick - whole;
      if (fraction > 0.8D) {
        whole += 1L;
      }
      delay = whole;
    }

    return delay;
  }

  /**
   * Returns the last line whose start is at or before time. Expects lines in ascending time
   * and at least one line. Times of 0 or less give 0, and times from the last start on give the
   * last line. A positive time before the first start gives 0 as well.
   */
  private synchronized int findLineIndex(long time) {
    int i = 0;

    if (time <= 0L) {
      i = 0;
    } else {
      long lastStart = this.lines.get(this.lineCount - 1).timeMillis;

      if (time >= lastStart) {
        i = this.lineCount - 1;
      } else {
        // The loop stops at the first line starting after time, and stepping back one gives the
        // line in progress: starts 0, 5000, 9000 with time 6000 stop at 2 and return 1.
        for (i = 0; i < this.lineCount; ++i) {
          long lineStart = this.lines.get(i).timeMillis;
          if (time < lineStart) {
            break;
          }
        }
        if (i > 0)
          i -= 1;
      }
    }

    return i;
  }

  /**
   * lineHeight is the ascent-to-descent span rounded up, gap a quarter of it, and the second row
   * starts gap plus one and a half line heights down: lineHeight 40 gives gap 10 and line2Y 70.
   */
  private void initMetrics() {
    Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
    this.lineHeight = (int)Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    this.gap = (this.lineHeight / 4);
    this.line2Y = (this.gap + this.lineHeight + this.lineHeight / 2);
  }

  /**
   * Both gradients run top to bottom over one line height, so they are rebuilt whenever the text
   * size changes.
   */
  private void initShaders() {
    this.shader1 = new LinearGradient(0.0F, 0.0F, 0.0F, this.lineHeight, new int[] { Color.rgb(95, 202, 0), Color.rgb(57, 142, 6) }, null, Shader.TileMode.REPEAT);
    this.shader2 = new LinearGradient(0.0F, 0.0F, 0.0F, this.lineHeight, new int[] { Color.rgb(255, 216, 0), Color.rgb(241, 130, 0) }, null, Shader.TileMode.REPEAT);
    this.color1 = Color.YELLOW;
    this.color2 = Color.RED;
  }

  private synchronized long getFirstLineTime() {
    return this.lines.get(0).timeMillis;
  }

  /**
   * Height needed for both rows: the second row's top plus one line height.
   */
  public final int getContentHeight() {
    return this.line2Y + this.lineHeight;
  }

  /**
   * Recomputes metrics and shaders so later bitmaps use the new size; lines already set are
   * neither re-split nor re-rendered here.
   */
  public final synchronized void applyTextSize(float size) {
    if (size <= 0.0F)
      this.paint.setTextSize(30.0F);
    else
      this.paint.setTextSize(size);
    initMetrics();
    initShaders();
  }

  /**
   * Stops playback and records time; the seek itself happens only on the next resume().
   */
  public final void seekDeferred(long time) {
    stop();
    this.pendingTime = time;
    this.pendingSeek = true;
  }

  /**
   * Copies newLines into lines, splitting any line wider than seven eighths of the view into two,
   * the second part starting halfway through the line's time. The last input line is never copied,
   * since no following start gives it a duration. Returns whether at least two lines remain, the
   * minimum start and seekTo need. Depends on getWidth, so before layout the threshold is 0 and
   * every line with non-zero measured width is split.
   */
  public final synchronized boolean setLines(ArrayList<LrcLine> newLines) {
    this.lines.clear();

    int viewWidth = getWidth();
    // A view 800 wide gives a threshold of 700.
    int threshold = viewWidth - viewWidth / 8;
    int lineCount = newLines.size();

    for (int i = 0; i < lineCount - 1; ++i) {
      LrcLine line = newLines.get(i);
      long startTime = line.timeMillis;
      String text = line.text;
      float measuredWidth = this.paint.measureText(text);

      LrcLine nextLine = newLines.get(i + 1);
      long lineDuration = nextLine.timeMillis - startTime;

      // If the middle character is a letter or digit, the split moves to the next space after it,
      // else to the last space in the text, else stays mid-word: "hello big world" has mid 7 at
      // 'i' and splits at 9 into "hello big" and "world".
      int mid = text.length() / 2;
      // Lines too wide for the view are split in two, preferably at a space
      if (measuredWidth > threshold) {
        char ch = text.charAt(mid);
        boolean isSpace = Character.isSpace(ch);
        boolean isAlphaNumeric = Character.isLetterOrDigit(ch);

        if ((!isSpace) && (isAlphaNumeric)) {
          int nextSpace = text.indexOf(' ', mid);
          int prevSpace = text.lastIndexOf(' ');

          if (nextSpace != -1)
            mid = nextSpace;
          else if (prevSpace != -1) {
            mid = prevSpace;
          }
        }

        String firstPart = text.substring(0, mid).trim();
        String secondPart = text.substring(mid).trim();

        LrcLine firstLine = new LrcLine(startTime, firstPart);
        this.lines.add(firstLine);

        // A line starting at 10000 ms and lasting 4000 ms yields halves starting at 10000 and
        // 12000.
        LrcLine secondLine = new LrcLine(startTime + lineDuration / 2L, secondPart);
        this.lines.add(secondLine);
      } else {
        LrcLine originalLine = newLines.get(i);
        this.lines.add(originalLine);
      }
    }

    this.lineCount = this.lines.size();

    return this.lineCount > 1;
  }

  /**
   * Restarts from the beginning: clears any pending seek, resets indices and progress, and posts
   * ScrollRunnable to fire at the first line's start time. With fewer than two lines nothing is
   * scheduled.
   */
  public final void start() {
    stop();
    this.pendingTime = 0L;
    this.pendingSeek = false;

    if (this.lineCount >= 2) {
      this.currentIdx = 0;
      this.nextIdx = 1;
      this.paintIndex = 0;
      this.width1 = 0;
      this.width2 = 0;
      this.progress1 = 0;
      this.progress2 = 0;
      this.firstRun = true;
      // No task is scheduled on this Timer; startTimer cancels and replaces it once highlighting
      // begins.
      this.timer = new Timer();
      this.handler.postDelayed(this.scrollRunnable, getFirstLineTime());
    }
  }

  /**
   * Finds the line in progress and places it on the row its index parity selects, even on top and
   * odd below, so later switches keep the alternation. The highlight is pre-filled by the elapsed
   * share, and the paint timer and the ScrollRunnable chain resume from there.
   */
  public final void seekTo(long time) {
    stop();
    this.pendingSeek = false;
    this.pendingTime = 0L;

    if (this.lineCount >= 2) {
      int lineIdx = findLineIndex(time);

      this.paintIndex = (lineIdx % 2);
      // The last line has no duration, so it is shown alone and fully highlighted, with no timer
      // and no further switch.
      if (lineIdx >= this.lineCount - 1) {
        if (this.paintIndex == 0) {
          this.currentIdx = lineIdx;
          this.text1 = getLineText(this.currentIdx);
          this.width1 = ((int)this.paint.measureText(this.text1));
          this.progress1 = this.width1;

          this.text2 = null;

          prepareBitmaps(this.text1, this.text2, this.width1, this.width2);

          postInvalidate();
        } else {
          this.nextIdx = lineIdx;
          this.text2 = getLineText(this.nextIdx);
          this.width2 = ((int)this.paint.measureText(this.text2));
          this.progress2 = this.width2;

          this.text1 = null;

          prepareBitmaps(this.text1, this.text2, this.width1, this.width2);
          postInvalidate();
        }

      } else {
        if (this.paintIndex == 0) {
          this.currentIdx = lineIdx;
          this.text1 = getLineText(this.currentIdx);
          this.width1 = ((int)this.paint.measureText(this.text1));
          // The other row gets the following line, which the next switch will highlight.
          if (lineIdx + 1 <= this.lineCount - 1) {
            this.nextIdx = (lineIdx + 1);
            this.text2 = getLineText(this.nextIdx);
            this.width2 = ((int)this.paint.measureText(this.text2));
          } else {
            this.text2 = null;
          }
        } else {
          this.nextIdx = lineIdx;
          this.text2 = getLineText(this.nextIdx);
          this.width2 = ((int)this.paint.measureText(this.text2));
          if (lineIdx + 1 <= this.lineCount - 1) {
            this.currentIdx = (lineIdx + 1);
            this.text1 = getLineText(this.currentIdx);
            this.width1 = ((int)this.paint.measureText(this.text1));
          } else {
            this.text1 = null;
          }
        }

        log("skip ofsetIdx:" + lineIdx);

        long duration = getLineDuration(lineIdx);
        // Cleared so the next ScrollRunnable run switches rows instead of acting as the first run.
        this.firstRun = false;

        long lastLineTime = this.lines.get(lineIdx).timeMillis;

        // The switch comes when the current line ends: a line from 5000 to 9000 ms with time 6000
        // gives elapsed 1000 and a switch in 3000 ms; a negative delay becomes 0.
        long elapsed = time - lastLineTime;

        long delay = duration - elapsed;

        delay = (delay < 0L) ? 0L : delay;
        this.handler.postDelayed(this.scrollRunnable, delay);

        int totalLineWidth = (int)this.paint.measureText(getLineText(lineIdx));

        // The period spreads the whole line width over the whole duration, so ticks keep the
        // line's normal pace from the pre-filled point.
        this.paintDelay = computeDelay(duration, totalLineWidth);

        prepareBitmaps(this.text1, this.text2, this.width1, this.width2);

        // A width of 400 at 1000 of 4000 ms gives 100 pixels already highlighted.
        int progressWidth = (int)Math.floor(totalLineWidth * elapsed * 1.0D / duration);

        if (this.paintIndex == 0) {
          this.progress1 = progressWidth;
          this.progress2 = 0;
          log("skip, paintIdx0:" + progressWidth + " " + this.width1);
        } else {
          log("skip, paintIdx1:" + progressWidth + " " + this.width2);
          this.progress2 = progressWidth;
          this.progress1 = 0;
        }

        log("skip durition:" + duration + "paintDelay:" + this.paintDelay);

        if (this.paintDelay > 0L)
          startTimer(this.paintDelay, this.paintIndex);
      }
    }
  }

  /**
   * Cancels the pending line switch and the paint timer; bitmaps and progress are kept, so redraws
   * still show the current frame.
   */
  public final void stop() {
    this.handler.removeCallbacks(this.scrollRunnable);
    if (this.timer != null)
      this.timer.cancel();
  }

  /**
   * Applies a seek recorded by seekDeferred; otherwise it does nothing and does not restart
   * playback halted by stop().
   */
  public final void resume() {
    if (this.pendingSeek) {
      seekTo(this.pendingTime);
      this.pendingSeek = false;
      this.pendingTime = 0L;
    }
  }

  /**
   * Stops playback and replaces all four bitmaps with transparent view-wide ones, so the next draw
   * shows nothing; skipped while width or lineHeight is 0.
   */
  public final void erase() {
    stop();
    int width = getWidth();
    if ((width > 0) && (this.lineHeight > 0)) {
      log("earse:" + width + " " + this.lineHeight);
      this.bitmap2 = Bitmap.createBitmap(width, this.lineHeight, Bitmap.Config.ARGB_8888);
      this.bitmap4 = Bitmap.createBitmap(width, this.lineHeight, Bitmap.Config.ARGB_8888);

      this.bitmap1 = Bitmap.createBitmap(width, this.lineHeight, Bitmap.Config.ARGB_8888);
      this.bitmap3 = Bitmap.createBitmap(width, this.lineHeight, Bitmap.Config.ARGB_8888);

      postInvalidate();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    synchronized (LOCK) {
      // The top row starts one sixteenth of the width in. The bottom row starts at the center, or
      // is right-aligned to the same padding if it would pass it, or starts at one thirty-second
      // if even that goes past the left edge: view 800 and width2 500 give 800-500-50 = 250.
      int paddingLeft = getWidth() / 16;

      int leftAlignedPos = getWidth() / 2;
      if (this.width2 > leftAlignedPos - paddingLeft) {
        leftAlignedPos = getWidth() - this.width2 - paddingLeft;
        if (leftAlignedPos < 0) {
          leftAlignedPos = getWidth() / 32;
        }
      }

      // Each row is two pieces: the part from progress on comes from the shader1 bitmap, and the
      // part from 0 to progress from the shader2 bitmap.
      if ((this.bitmap1 != null) && (this.progress1 < this.width1)) {
        drawBitmapPart(canvas, this.bitmap1, paddingLeft + this.progress1, this.gap, this.width1, this.lineHeight, this.progress1);
      }

      if ((this.bitmap2 != null) && (this.progress1 > 0)) {
        drawBitmapPart(canvas, this.bitmap2, paddingLeft, this.gap, this.progress1, this.lineHeight, 0);
      }

      if ((this.bitmap3 != null) && (this.progress2 < this.width2)) {
        drawBitmapPart(canvas, this.bitmap3, leftAlignedPos + this.progress2, this.line2Y, this.width2, this.lineHeight, this.progress2);
      }

      if ((this.bitmap4 != null) && (this.progress2 > 0))
        drawBitmapPart(canvas, this.bitmap4, leftAlignedPos, this.line2Y, this.progress2, this.lineHeight, 0);
    }
  }
}
