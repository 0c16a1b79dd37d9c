/*
 * Runs an 8 by 8 match-three fruit board on a SurfaceView. A logic thread calls logic() about
 * every 20 ms, and a drawing thread repaints through onDraw about every 75 ms. Touches and D-pad
 * keys move a cursor and swap the selected cell with one of its eight neighbours. logic() animates
 * that swap and swaps back when no line of three forms; otherwise it clears matched lines for 10
 * points a cell and drops columns one row at a time, refilling the top with random fruit. The
 * flags isClear, isDown, isExchange and isReExchange, together with moveFrame, are the shared
 * state that both input handlers check before acting, and reaching the score threshold empties the
 * board and raises the level.
 */
package com.norvarix.ddp.fruit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norvarix.ddp.fruit.data.Const;

import java.util.Random;

public class NormalGameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Set by the constructor, so it refers to the most recently built view.
	 */
	public static NormalGameSurfaceView gameView = null;
	public static int SCREEN_W, SCREEN_H;
	private LogicThread logicThread = null;
	private TutorialThread tutorialThread = null;
	private static final int ST_PLAYING = 2;
	private static int gameState = ST_PLAYING;
	
	private Paint paint = new Paint();
	private Random random = new Random();
	private Resources res = null;
	/**
	 * 矩阵宽高及方格大小
	 */
	private final int BOARD_W = 8;
	private final int BOARD_H = 8;
	private int BoardWidth, BoardHeight;
	private int caseSize;
	final int moveSpeed = 5;// 方格移动时每帧移动的像素数
	/**
	 * Number of logic ticks a clear waits before the drop starts; moveFrameMax is the number of
	 * ticks each swap or one-row drop animates for.
	 */
	final int clearFrameMax = 8;
	final int moveFrameMax = 8;

	/** 背景图片 */
	private Bitmap bgBmp = null;
	/** 棋牌图片 */
	private Bitmap boardBmp = null;
	/** 方框光标皮肤 */
	private Bitmap cursorBmp1 = null;
	private Bitmap cursorBmp2 = null;
	/** 数字位图*/
	private Bitmap numBmp = null;
	/**
	 * The score is laid out in a fixed field of this many digits, and leading zeros are not drawn.
	 */
	private int scoreMaxLen = 10;
	/** 分数位图中的每一个0的宽高*/
	private int numWidth, numHeight;
	
	/** 得分显示在屏幕上的左上角坐标*/
	private int scorePaintX = 0, scorePaintY = 0;
	private int scoreImageWidth, scoreImageHeight;
	/** 图案 */
	private final int IMAGE_COUNT = 8;
	private Bitmap[] IMAGES = new Bitmap[IMAGE_COUNT];
	
	private Bitmap levelBmp = null;	
	private int levelPaintX, levelPaintY;
	/**
	 * The threshold for leaving level n is levelDoor + (1+2+...+n) * levelScoreStep, compared with
	 * a score that is never reset: level 1 ends at 1800, level 2 at 3800 and level 3 at 6800.
	 */
	private int levelDoor = 800;
	private int curLevel = 1;
	private int levelScoreStep = 1000;
	/**
	 * 奖励进度条
	 */
	private int progressPaintX, progressPaintY;
	private int progressBmpWidth, progressBmpHeight;
	private Bitmap progressBmp = null, progressBmpFill = null;
	private int nextLevelScoreDoor;
	
	/** 棋盘绘制的原点坐标*/
	private int boardDrawX, boardDrawY;

	/**
	 * Cursor cell in board coordinates. It is -1 until the first touch, which puts the cursor
	 * bitmap one cell above and left of the board origin.
	 */
	int currentX = -1, currentY = -1;
	private int leftMargin;
	private int rightMargin;
	/**
	 * Anchor cell for a swap; the partner is the cell the cursor reaches after one move step.
	 */
	int selectedX;
	int selectedY;
	int myScore;
	/** 不区分x,y 程序根据body[x][y]中的值来判定种类 */
	int[][] body = new int[BOARD_W][BOARD_H];
	/**
	 * Slide direction of each cell's piece for the current animation: 2 enters from the cell
	 * above, 8 from below, 4 from the left, 6 from the right, 1 from upper-left, 3 from
	 * upper-right, 7 from lower-left, 9 from lower-right, and 0 draws it at rest.
	 */
	int[][] tempMove = new int[BOARD_W][BOARD_H];
	/** 标记待消除的方块 */
	int[][] clear = new int[BOARD_W][BOARD_H];
	boolean isClear;
	/**
	 * Starts true, so the empty board is filled by repeated doDown steps before play begins.
	 */
	boolean isDown = true;
	boolean isExchange;
	boolean isReExchange;
	boolean isSelected;

	int clearFrame; // 消除时的单个游戏帧数
	int moveFrame; // 游戏方块移动屏幕上所需的帧数

	private Bomb bomb;

	/**
	 * Both threads start here but stay paused until surfaceCreated clears their pause flags.
	 */
	public NormalGameSurfaceView(Context con, int w, int h) {
		super(con);
		gameView = this;
		SCREEN_W = w;
		SCREEN_H = h;
		System.out.println("w : " + w);
		System.out.println("h : " + h);
		getHolder().addCallback(this);
		setFocusable(true);
		paint.setColor(Color.GRAY);
		paint.setTextSize(22);
		initData();
		logicThread = new LogicThread(this);
		logicThread.start();
		tutorialThread = new TutorialThread(getHolder(), this);
		tutorialThread.start();
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		res = getResources();
		// Background size is picked by screen width: above 540, from 481 to 540, or anything
		// narrower.
		if (SCREEN_W > 480 && SCREEN_W <= 540) {
			bgBmp = BitmapFactory.decodeResource(res, R.drawable.bg_game_548_960);
		} else if (SCREEN_W > 540) {
			bgBmp = BitmapFactory.decodeResource(res, R.drawable.bg_game_800_1280);
		} else {
			bgBmp = BitmapFactory.decodeResource(res, R.drawable.bg);
		}
		boardBmp = BitmapFactory.decodeResource(res, R.drawable.board);
		cursorBmp1 = BitmapFactory.decodeResource(res, R.drawable.cursor1);
		cursorBmp2 = BitmapFactory.decodeResource(res, R.drawable.cursor2);
		numBmp = BitmapFactory.decodeResource(res, R.drawable.num);
		IMAGES[0] = BitmapFactory.decodeResource(res, R.drawable.fruit1);
		IMAGES[1] = BitmapFactory.decodeResource(res, R.drawable.fruit2);
		IMAGES[2] = BitmapFactory.decodeResource(res, R.drawable.fruit3);
		IMAGES[3] = BitmapFactory.decodeResource(res, R.drawable.fruit4);
		IMAGES[4] = BitmapFactory.decodeResource(res, R.drawable.fruit5);
		IMAGES[5] = BitmapFactory.decodeResource(res, R.drawable.fruit6);
		IMAGES[6] = BitmapFactory.decodeResource(res, R.drawable.fruit7);
		IMAGES[7] = BitmapFactory.decodeResource(res, R.drawable.fruit8);
		
		levelBmp = BitmapFactory.decodeResource(res, R.drawable.level);
		
		progressBmp = BitmapFactory.decodeResource(res, R.drawable.bonusbar);
		progressBmpFill = BitmapFactory.decodeResource(res, R.drawable.bonusbar_fill);
		
		BoardWidth = boardBmp.getWidth();
		BoardHeight = boardBmp.getHeight();
		// Cells are square and take their size from the board bitmap width, e.g. a 480 px board
		// gives 60 px cells.
		caseSize = BoardWidth / BOARD_W;
		// Centres the board horizontally; the shift halves the spare width, and both margins equal
		// it.
		boardDrawX = (SCREEN_W - BoardWidth) >> 1;
		boardDrawY = 0;
		leftMargin = rightMargin = boardDrawX;
		bomb = new Bomb(IMAGES, SCREEN_W, SCREEN_H);

		scoreImageWidth = numBmp.getWidth();
		scoreImageHeight = numBmp.getHeight();
		// The digit bitmap holds the ten digits 0 to 9 side by side, each numWidth wide.
		numWidth = scoreImageWidth / 10;
		numHeight = scoreImageHeight;		
		int scoreMaxWidth = numWidth * scoreMaxLen;
		// Right-aligns the full score field with the board's right edge, leaving a 2 px gap.
		scorePaintX = SCREEN_W - scoreMaxWidth - 2 - rightMargin;
		scorePaintY = BoardHeight + 1;
		
		levelPaintX = leftMargin + 2;
		levelPaintY = BoardHeight + 3;
		
		progressBmpWidth = progressBmp.getWidth();
		progressBmpHeight = progressBmp.getHeight();
		progressPaintX = (SCREEN_W - progressBmpWidth) / 2;
		progressPaintY = BoardHeight + levelBmp.getHeight() + 5;
	}

	/** 对整个游戏的逻辑控制 */
	public void logic() {
		// The clear effects advance on every tick, whatever the board is doing.
		bomb.move();
		// Recomputed every tick; the return skips the rest of the tick, and goNextLevel starts the
		// refill.
		nextLevelScoreDoor = levelDoor + countSum(curLevel) * levelScoreStep;
		if (myScore >= nextLevelScoreDoor) {
			goNextLevel();
			return;
		}
		// Clear phase: after clearFrameMax ticks the first drop step runs, and its result decides
		// whether the drop phase continues.
		if (isClear) {
			clearFrame++;
			if (clearFrame >= clearFrameMax) {
				clearFrame = 0;
				isClear = false;
				isDown = doDown();
			}
		}
		// A single counter times whichever animation is active.
		if (isDown || isExchange || isReExchange) {
			moveFrame++;
		}
		// One row of falling per moveFrameMax ticks. Once doDown finds no gap the board is full,
		// so it is scanned for new lines, and a hit starts the clear and drop cycle again.
		if (isDown && moveFrame >= moveFrameMax) {
			moveFrame = 0;
			isDown = doDown();
			if (!isDown) {
				isClear = checkClear();
			}
		}
		// Swap finished: tempMove is reset so the pieces draw at rest. If no line formed,
		// doExchange runs again on the same two cells, which swaps them back with the same
		// direction tags, and the device vibrates.
		if (isExchange && moveFrame >= moveFrameMax) {
			moveFrame = 0;
			isExchange = false;
			tempMove = new int[BOARD_W][BOARD_H];
			isClear = checkClear();
			if (!isClear) {
				isReExchange = true;
				doExchange();
				MainActivity.vibrator.vibrate(Const.VIB_TIME);
			}
		}
		// Swap-back finished: the pieces return to rest and input unlocks.
		if (isReExchange && moveFrame >= moveFrameMax) {
			tempMove = new int[BOARD_W][BOARD_H];
			moveFrame = 0;
			isReExchange = false;
		}
	}
	/**
	 * Empties every cell and unmarks it, so the refilled board is not cleared again. Setting
	 * isClear makes logic() wait clearFrameMax ticks and then refill the board through doDown.
	 */
	private void goNextLevel() {
		curLevel++;
		for (int i = 0; i < BOARD_W; i++) {
			for (int j = 0; j < BOARD_H; j++) {
				clear[i][j] = 0;
				body[i][j] = 0;
				tempMove[i][j] = 0;
			}
		}
		isClear = true;
	}

	
	//1=1 ; 2=3 ; 3=6 ; 4=10 ; 5=15
	private int countSum(int n) {
		// Adds 1+2+...+n in a loop; n below 1 gives 0.
		int sum = 0;
		for (int i = 1; i <= n; i++) {
			sum += i;
		}
		return sum;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// TutorialThread calls this with the canvas it has locked.
		switch (gameState) {
		case ST_PLAYING:
			paintPlaying(canvas);
			break;
		}
	}
	
	/** 玩游戏时画出一帧图像*/
	private void paintPlaying(Canvas canvas) {
		// lockCanvas can return null when the surface is not ready; that frame is skipped.
		if (canvas == null){
			return;
		}
		canvas.drawColor(Color.BLACK);
		canvas.clipRect(0, 0, SCREEN_W, SCREEN_H);
		canvas.drawBitmap(bgBmp, (SCREEN_W - bgBmp.getWidth()) / 2, 0, paint);
		canvas.drawBitmap(boardBmp, boardDrawX, boardDrawY, paint);
		for (int i = 0; i < tempMove.length; i++) {
			for (int j = 0; j < tempMove[i].length; j++) {
				switch (tempMove[i][j]) {
				case 1:
					// Each moving piece starts at the neighbouring cell it comes from and shifts
					// moveSpeed px per frame toward its own cell. For example, case 2 at frame 3
					// is drawn 15 px below the cell above.
					paintBlock(canvas, body[i][j], caseSize * (i - 1) + moveFrame * moveSpeed, caseSize * (j - 1) + moveFrame * moveSpeed);
					break;
				case 2:
					paintBlock(canvas, body[i][j], caseSize * i, caseSize * (j - 1) + moveFrame * moveSpeed);
					break;
				case 3:
					paintBlock(canvas, body[i][j], caseSize * (i + 1) - moveFrame * moveSpeed, caseSize * (j - 1) + moveFrame * moveSpeed);
					break;
				case 4:
					paintBlock(canvas, body[i][j], caseSize * (i - 1) + moveFrame * moveSpeed, caseSize * j);
					break;
				case 6:
					paintBlock(canvas, body[i][j], caseSize * (i + 1) - moveFrame * moveSpeed, caseSize * j);
					break;
				case 7:
					paintBlock(canvas, body[i][j], caseSize * (i - 1) + moveFrame * moveSpeed, caseSize * (j + 1) - moveFrame * moveSpeed);
					break;
				case 8:
					paintBlock(canvas, body[i][j], caseSize * i, caseSize * (j + 1) - moveFrame * moveSpeed);
					break;
				case 9:
					paintBlock(canvas, body[i][j], caseSize * (i + 1) - moveFrame * moveSpeed, caseSize * (j + 1) - moveFrame * moveSpeed);
					break;
				default:
					// Cells marked for clearing are hidden.
					if (clear[i][j] == 0) {
						paintBlock(canvas, body[i][j], caseSize * i, caseSize * j);
					}
					break;
				}
			}
		}
		paintLevel(canvas, levelPaintX, levelPaintY);
		paintNumber(canvas, myScore, scorePaintX, scorePaintY, numWidth, numHeight);
		paintProgressBar(canvas);
		
		// One cursor bitmap marks a held selection and the other a plain cursor.
		canvas.drawBitmap(isSelected ? cursorBmp1 : cursorBmp2, boardDrawX + currentX * caseSize, boardDrawY + currentY * caseSize, paint);
		bomb.paint(canvas, paint);
	}

	/** 画出奖励进度条*/
	private void paintProgressBar(Canvas canvas) {
		canvas.drawBitmap(progressBmp, progressPaintX, progressPaintY, paint);
		int progFillBmpWidth = 0;
		// Fill width scales with the score against the current threshold, with a minimum of 1 px.
		// For example, a 200 px bar at 900 of 1800 points fills 100 px.
		if (nextLevelScoreDoor > 0) {
			progFillBmpWidth = progressBmpWidth * myScore / nextLevelScoreDoor;
		}
		if (progFillBmpWidth < 1) {
			progFillBmpWidth = 1;
		}
		canvas.save();
		canvas.clipRect(progressPaintX, progressPaintY, progressPaintX + progFillBmpWidth, progressPaintY + progressBmpHeight);
		// The fill bitmap is drawn 2 px lower than the bar frame and trimmed by the clip.
		canvas.drawBitmap(progressBmpFill, progressPaintX, progressPaintY + 2, paint);
		canvas.restore();	
	}

	/** 画出当前的级别 */
	private void paintLevel(Canvas canvas, int x, int y) {
		canvas.drawBitmap(levelBmp, x, y, paint);
		// Each digit is drawn by clipping to its slot and shifting the whole digit strip left by
		// digit*numWidth. For level 12, the strip starts at nx - numWidth for '1' in slot 0, and
		// again at nx - numWidth for '2' in slot 1.
		int nx = x + levelBmp.getWidth() + 1;
		String tmpStr = String.valueOf(curLevel);
		for (int i = 0; i < tmpStr.length(); i++) {
			canvas.save();			
			canvas.clipRect(nx + i * numWidth, y, nx + (i + 1) * numWidth, y + numHeight);
			canvas.drawBitmap(numBmp, nx + (i - Integer.parseInt(tmpStr.charAt(i) + "")) * numWidth, y - 3, paint);
			canvas.restore();
		}
	}
	
	/**
	 * 画出分数
	 * @param num 要画出来的分数
	 * @param x 值画图切割时左上角坐标x 
	 * @param y 值画图切割时左上角坐标y
	 * @param w 分数图片里每一个数的宽
	 * @param h 分数图片里每一个数的高
	 */
	private void paintNumber(Canvas canvas, int num, int x, int y, int w, int h) {
		// Pads to scoreMaxLen digits so the number stays right-aligned; for example, 250 becomes
		// "0000000250".
		String tmpStr = Math.abs(num) + "";
		if (tmpStr.length() < scoreMaxLen) {
			int n = scoreMaxLen - tmpStr.length();
			StringBuffer zero = new StringBuffer("");
			for (int i = 0; i < n; i++) {
				zero.append("0");				
			}
			zero.append(tmpStr);
			tmpStr = zero.toString();		
		}
		// A zero score draws only the last slot, so a single 0 shows.
		if (num == 0) {
			for (int i = 0; i < tmpStr.length(); i++) {				
				if (i != tmpStr.length() - 1) {
					continue;
				}
				canvas.save();			
				canvas.clipRect(x + i * w, y, x + (i + 1) * w, y + h);
				canvas.drawBitmap(numBmp, x + (i - Integer.parseInt(tmpStr.charAt(i) + "")) * w, y, paint);
				canvas.restore();
			}
			return;
		}
		// Leading zeros are skipped until the first non-zero digit, after which every digit is
		// drawn. For 250, only slots 7, 8 and 9 appear.
		boolean flag = false;
		for (int i = 0; i < tmpStr.length(); i++) {
			char c = tmpStr.charAt(i);
			if (!flag) {
				if (c == '0') {
					continue;
				}
			}
			flag = true;
			if (flag) {
				canvas.save();			
				canvas.clipRect(x + i * w, y, x + (i + 1) * w, y + h);
				canvas.drawBitmap(numBmp, x + (i - Integer.parseInt(c + "")) * w, y, paint);
				canvas.restore();
			}	
		}
	}

	/**
	 * Moves each column down by at most one row per call. Scanning from the bottom, the first
	 * empty cell found is filled from above: every cell from it up to the top is shifted down and
	 * tagged 2, row 0 gets a new random fruit, and cells below the gap are tagged 0. Returns true
	 * if any column had a gap, so a gap three rows deep takes three calls.
	 */
	private boolean doDown() {
		boolean isFull = false;
		for (int i = 0; i < body.length; i++) {
			for (int j = body[i].length - 1; j >= 0;) {
				tempMove[i][j] = 0;
				if (body[i][j] == 0) {
					isFull = true;
					for (int k = j; k >= 0; k--) {
						tempMove[i][k] = 2;
						if (k == 0) {
							// nextInt() % 8 lies in -7..7, so the absolute value plus one gives a
							// fruit id from 1 to 8.
							body[i][k] = Math.abs(random.nextInt() % IMAGE_COUNT) + 1;
						} else {
							body[i][k] = body[i][k - 1];
						}
					}
					break;
				}
				j--;
			}
		}
		return isFull;
	}

	/**
	 * Tags both cells with the side each piece comes from, using the cursor's offset from the
	 * selected cell, and then swaps their values. For example, a cursor one step right (dx 1, dy
	 * 0) tags the cursor cell 4, entering from the left, and the selected cell 6, entering from
	 * the right.
	 */
	private void doExchange() {
		if (currentX - selectedX == -1) {
			if (currentY - selectedY == -1) {
				// selectedX,selectedY 左上
				tempMove[currentX][currentY] = 9;
				tempMove[selectedX][selectedY] = 1;
			} else if (currentY - selectedY == 0) {
				// 左
				tempMove[currentX][currentY] = 6;
				tempMove[selectedX][selectedY] = 4;
			} else if (currentY - selectedY == 1) {
				// 左下
				tempMove[currentX][currentY] = 3;
				tempMove[selectedX][selectedY] = 7;
			}
		} else if (currentX - selectedX == 0) {
			if (currentY - selectedY == -1) {
				// 上
				tempMove[currentX][currentY] = 8;
				tempMove[selectedX][selectedY] = 2;
			} else if (currentY - selectedY == 1) {
				// 下
				tempMove[currentX][currentY] = 2;
				tempMove[selectedX][selectedY] = 8;
			}
		} else if (currentX - selectedX == 1) {
			if (currentY - selectedY == -1) {
				// 右上
				tempMove[currentX][currentY] = 7;
				tempMove[selectedX][selectedY] = 3;
			} else if (currentY - selectedY == 0) {
				// 右
				tempMove[currentX][currentY] = 4;
				tempMove[selectedX][selectedY] = 6;
			} else if (currentY - selectedY == 1) {
				// 右下
				tempMove[currentX][currentY] = 1;
				tempMove[selectedX][selectedY] = 9;
			}
		}
		int temp = body[selectedX][selectedY];
		body[selectedX][selectedY] = body[currentX][currentY];
		body[currentX][currentY] = temp;
	}

	/**
	 * 检查并消除三个连成一线的相同方块
	 */
	private boolean checkClear() {
		// First pass: every cell in the middle of three equal values, in a column (varying j) or a
		// row (varying i), is marked along with both ends. Overlapping triples cover longer runs,
		// and marking finishes before anything is emptied, so crossing lines are all caught.
		for (int i = 0; i < body.length; i++) {
			for (int j = 0; j < body[i].length; j++) {
				// 检查列与列是否一致
				if (j > 0 && j < body[i].length - 1) {
					if (body[i][j] == body[i][j - 1] && body[i][j] == body[i][j + 1]) {
						clear[i][j + 1] = 1;
						clear[i][j - 1] = 1;
						clear[i][j] = 1;
					}
				}
				// 检查行与行是否一致
				if (i > 0 && i < body.length - 1) {
					if (body[i][j] == body[i - 1][j] && body[i][j] == body[i + 1][j]) {
						clear[i + 1][j] = 1;
						clear[i - 1][j] = 1;
						clear[i][j] = 1;
					}
				}
			}
		}
		// Second pass: each marked cell spawns an effect at its screen position with a 0-based
		// image index, is emptied, and adds 10 points. A run of four scores 40.
		boolean clearBlock = false;
		for (int i = 0; i < BOARD_W; i++) {
			for (int j = 0; j < BOARD_H; j++) {
				if (clear[i][j] == 1) {
					clearBlock = true;
					bomb.add(boardDrawX + caseSize * i, boardDrawY + caseSize * j, body[i][j] - 1);
					clear[i][j] = body[i][j] = 0;
					myScore += 10;
				}
			}
		}
		return clearBlock;
	}

	/** 在给定的画笔,x,y 画出给定的图片id 图片id从1开始递增*/
	private void paintBlock(Canvas canvas, int n, int x, int y) {
		// Ids are 1-based, so an empty cell (0) draws nothing.
		n -= 1;
		if (n >= 0 && n < IMAGES.length) {
			canvas.save();
			// The clip hides pieces sliding in from row -1 above the board.
			canvas.clipRect(boardDrawX, boardDrawY, boardDrawX + caseSize * BOARD_W,boardDrawY + caseSize * BOARD_H);
			canvas.drawBitmap(IMAGES[n], boardDrawX + x + 1, boardDrawY + y + 1, paint);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touches are ignored while a clear, drop, swap or move frame is in progress.
			if (isClear || isDown || isExchange || isReExchange || moveFrame != 0) {
				return super.onTouchEvent(event);
			}
			// Only touches strictly inside the board area act.
			if (event.getX() > boardDrawX && event.getX() < boardDrawX + caseSize * BOARD_W && event.getY() > boardDrawY && event.getY() < boardDrawY + caseSize * BOARD_H) {
				// The second tap only picks a direction from the selected cell, which the cursor
				// equals here. Any cell to the right in the same row therefore swaps with the
				// immediate right neighbour.
				if (isSelected) {
					int tempX = (int) ((event.getX() - boardDrawX) / caseSize);
					int tempY = (int) ((event.getY() - boardDrawY) / caseSize);

					if (tempX > selectedX) {
						if (tempY > selectedY) {
							// 选取的点 在下边
							moveRightDown();
						} else if (tempY == selectedY) {
							// 选取的点 在正右边
							moveRight();
						} else if (tempY < selectedY) {
							// 选取的点 在上边
							moveRightUp();
						}
					} else if (tempX == selectedX) {
						if (tempY > selectedY) {
							// 选取的点 在正下边
							moveDown();
						} else if (tempY == selectedY) {
							// 选取的点 与已选中的点相同,取消选择
							isSelected = false;
						} else if (tempY < selectedY) {
							// 选取的点 在正上边
							moveUp();
						}
					} else if (tempX < selectedX) {
						if (tempY > selectedY) {
							// 选取的点 在下边
							moveLeftDown();
						} else if (tempY == selectedY) {
							// 选取的点 在左边
							moveLeft();
						} else if (tempY < selectedY) {
							// 选取的点 在上边
							moveLeftUp();
						}
					}
				} else {
					// The first tap moves the cursor to the touched cell and selects it.
					isSelected = true;
					currentX = (int) ((event.getX() - boardDrawX) / caseSize);
					currentY = (int) ((event.getY() - boardDrawY) / caseSize);
					selectedX = currentX;
					selectedY = currentY;
				}
			}
			return super.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Keys are locked the same way as touches. Center toggles the selection at the cursor
		// once it is on the board. Arrows move the cursor, and they swap with the neighbour when a
		// cell is selected.
		if (isClear || isDown || isExchange || isReExchange || moveFrame != 0) {
			return super.onKeyDown(keyCode, msg);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (isDown || isExchange || isReExchange || currentX < 0 || currentY < 0) {
				return super.onKeyDown(keyCode, msg);
			}
			// Center toggles the selection and anchors it at the cursor.
			isSelected = !isSelected;
			selectedX = currentX;
			selectedY = currentY;
			break;
		default:
			if (isExchange || isReExchange) {
				return super.onKeyDown(keyCode, msg);
			}
			// Without a selection, arrows only move the cursor; with one, the move also swaps.
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_UP:
				moveUp();
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				moveDown();
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				moveLeft();
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				moveRight();
				break;
			}
			return super.onKeyDown(keyCode, msg);
		}
		return super.onKeyDown(keyCode, msg);
	}

	/**
	 * Swaps only while a selection is still held; the move methods drop it at an edge, so a
	 * wrapping move never swaps.
	 */
	private void setExchange() {
		if (isSelected) {
			isExchange = true;
			isSelected = false;
			doExchange();
		}
	}

	/**
	 * At the right or bottom edge the selection is dropped and the cursor wraps to the opposite
	 * side, e.g. x 7 becomes 0. The other move methods follow the same pattern for their own
	 * edges.
	 */
	private void moveRightDown() {
		if (currentX == BOARD_W - 1 || currentY == BOARD_H - 1) {
			// 右下 , 不作任何操作
			isSelected = false;
		}
		currentX = (currentX + 1) % BOARD_W;
		currentY = (currentY + 1) % BOARD_H;
		setExchange();
	}

	private void moveLeftDown() {
		if (currentX == 0 || currentY == BOARD_H - 1) {
			// 左下 , 不作任何操作
			isSelected = false;
		}
		currentX = (currentX - 1 + BOARD_W) % BOARD_W;
		currentY = (currentY + 1) % BOARD_H;
		setExchange();
	}

	private void moveRightUp() {
		if (currentY == 0 || currentX == BOARD_W - 1) {
			// 右上 , 不作任何操作
			isSelected = false;
		}
		currentX = (currentX + 1) % BOARD_W;
		currentY = (currentY - 1 + BOARD_H) % BOARD_H;
		setExchange();
	}

	private void moveLeftUp() {
		if (currentX == 0 || currentY == 0) {
			// 左上 , 不作任何操作
			isSelected = false;
		}
		currentX = (currentX - 1 + BOARD_W) % BOARD_W;
		currentY = (currentY - 1 + BOARD_H) % BOARD_H;
		setExchange();
	}

	/**
	 * Adding BOARD_H before the modulo keeps the result non-negative: from row 0 the cursor goes
	 * to row 7.
	 */
	private void moveUp() {
		if (currentY == 0) {
			// 上 , 不作任何操作
			isSelected = false;
		}
		currentY = (currentY - 1 + BOARD_H) % BOARD_H;
		setExchange();
	}

	private void moveDown() {
		if (currentY == BOARD_H - 1) {
			// 下 , 不作任何操作
			isSelected = false;
		}
		currentY = (currentY + 1) % BOARD_H;
		setExchange();
	}

	private void moveLeft() {
		if (currentX == 0) {
			// 左 , 不作任何操作
			isSelected = false;
		}
		currentX = (currentX - 1 + BOARD_W) % BOARD_W;
		setExchange();
	}

	private void moveRight() {
		if (currentX == BOARD_W - 1) {
			// 右 , 不作任何操作
			isSelected = false;
		}
		currentX = (currentX + 1) % BOARD_W;
		setExchange();
	}
	/**
	 * Current level and running score, for callers outside the view.
	 */
	public int getLevel() {
		return curLevel;
	}
	public int getScore() {
		return myScore;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		System.out.println("surfaceCreated..........");
		// Both loops begin working only once the surface exists.
		logicThread.setPause(false);
		tutorialThread.setPause(false);
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Pausing stops the drawing loop from locking a canvas on a destroyed surface.
		logicThread.setPause(true);
		tutorialThread.setPause(true);
		System.out.println("surfaceDestoryed.........");
	}
	/**
	 * 结束线程
	 */
	public void killGame() {
		// Setting the over flag ends both run loops, so the threads finish.
		logicThread.setPause(true);
		logicThread.setOver(true);
		tutorialThread.setPause(true);
		tutorialThread.setOver(true);
		System.out.println("killGame()......");
	}

	/**
	 * Repeatedly calls logic() and then sleeps SleepTime ms, but only while not paused.
	 */
	class LogicThread extends Thread {
		/** 游戏循环结束标记*/
		private volatile boolean isOver = false;
		private volatile boolean isPause = true;
		private int SleepTime = 20;
		private NormalGameSurfaceView gameView;

		public LogicThread(NormalGameSurfaceView gameView) {
			this.gameView = gameView;
		}

		@Override
		public void run() {
			while (!isOver()) {
				if (!isPause()) {
					gameView.logic();
					try {
						Thread.sleep(SleepTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}

		public boolean isOver() {
			return isOver;
		}

		public void setOver(boolean isOver) {
			this.isOver = isOver;
		}

		public boolean isPause() {
			return isPause;
		}

		public void setPause(boolean isPause) {
			this.isPause = isPause;
		}
	}

	class TutorialThread extends Thread {
		private int sleepSpan = 75;
		private volatile boolean isOver = false;
		private volatile boolean isPause = true;
		private SurfaceHolder surfaceHolder;
		private NormalGameSurfaceView gameView;
		
		public TutorialThread(SurfaceHolder surfaceHolder, NormalGameSurfaceView gameView) {
			this.surfaceHolder = surfaceHolder;
			this.gameView = gameView;
		}
		
		@Override
		public void run() {
			while (!isOver()) {
				if (!isPause()) {
					Canvas canvas = null;
					try {
						// Locks the whole surface; the finally block posts the canvas even if
						// drawing throws.
						canvas = surfaceHolder.lockCanvas(null);
						synchronized (surfaceHolder) {
							gameView.onDraw(canvas);
						}
					} finally {
						if (canvas != null) {
							surfaceHolder.unlockCanvasAndPost(canvas);
						}
					}
					try {
						// Frames are spaced 75 ms apart while logic ticks every 20 ms, so several
						// ticks pass between frames.
						Thread.sleep(sleepSpan);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		public boolean isOver() {
			return isOver;
		}
		
		public void setOver(boolean isOver) {
			this.isOver = isOver;
		}
		
		public boolean isPause() {
			return isPause;
		}
		
		public void setPause(boolean isPause) {
			this.isPause = isPause;
		}
	
	}
}
