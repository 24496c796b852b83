package com.privelor.ideapoker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * The game table. Each timer tick plays one step of the hand through jPokerAPI and redraws: the
 * picture of the deal, the player's cards in two rows at the bottom and the cards each seat has on
 * the table with its score. When it is the player's turn, a tap on one of the cards plays it.
 */
final class PokerPlayView extends View {
	private static final String[] VALUES = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "jk", "JK"};
	private static final String[] SUITS = {"♠", "♥", "♣", "♦", ""};
	// Where the cards of seats 0 (the player), 1 (left), 2 (opposite) and 3 (right) lie on the
	// table, as fractions of the view's size.
	private static final float[] TABLE_X = {0.5f, 0.15f, 0.5f, 0.85f};
	private static final float[] TABLE_Y = {0.55f, 0.3f, 0.05f, 0.3f};
	final UserManualW22 game;
	final jPokerAPI api = new jPokerAPI();
	int scoreLeft = 0;
	int scoreMiddle = 0;
	int scoreRight = 0;
	int scoreTotal = 0;
	/** 100 a new game, 150 continue with the next deal, 200 a deal in play. */
	int gameState = 100;
	private Bitmap picture = null;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int[] value = new int[1];
	private final int[] suit = new int[1];

	PokerPlayView(UserManualW22 game) {
		super(game);
		this.game = game;
	}

	/**
	 * One step of the game: a deal at state 100 or 150 or once the hands are empty, else the play
	 * of the computer seat whose turn it is. Then a redraw.
	 */
	final void refresh() {
		if (gameState == 200 && api.IsStarting() != 0) {
			gameState = 150;
		}
		if (gameState == 200) {
			if (api.GetGrade() != 0) {
				score(api.DoCardOutSend());
			}
		} else {
			api.Init(getWidth(), getHeight());
			if (gameState == 100) {
				api.PrepareNewGame();
			} else {
				api.NewGame();
			}
			api.SendCards();
			releaseResources();
			picture = BitmapFactory.decodeStream(game.loadPictureStream(scoreTotal));
			gameState = 200;
		}
		invalidate();
	}

	/** The seat that took a trick gets one point; -1 means the trick goes on. */
	private void score(int taker) {
		switch (taker) {
			case 0: scoreTotal++; break;
			case 1: scoreLeft++; break;
			case 2: scoreMiddle++; break;
			case 3: scoreRight++; break;
			default: break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int cw = getWidth() / 13, ch = cw * 3 / 2, top = getHeight() - 2 * ch;
		final int index = ((int) event.getY() - top) / ch * 13 + (int) event.getX() / cw;
		if (event.getAction() == MotionEvent.ACTION_DOWN && gameState == 200 && api.GetGrade() == 0
				&& event.getY() >= top && event.getX() < 13 * cw && index < api.ReadCardLength(0)) {
			api.ToggleCardUp(0, 0, index);
			score(api.DoCardOutSend());
			invalidate();
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0, 100, 0));
		if (picture != null) {
			canvas.drawBitmap(picture, null, new Rect(0, 0, getWidth(), getHeight()), null);
		}
		final int cw = getWidth() / 13, ch = cw * 3 / 2;
		paint.setTextSize(cw / 2);
		for (int i = 0; i < api.ReadCardLength(0); i++) {
			api.ReadCardValue(0, i, value, suit);
			drawCard(canvas, i % 13 * cw, getHeight() - (2 - i / 13) * ch, cw, ch);
		}
		final int[] scores = {scoreTotal, scoreLeft, scoreMiddle, scoreRight};
		for (int seat = 0; seat < 4; seat++) {
			final int x = (int) (TABLE_X[seat] * getWidth()) - cw / 2, y = (int) (TABLE_Y[seat] * getHeight()) + ch / 2;
			for (int k = 0; k < api.ReadOutCardLength(seat); k++) {
				api.ReadOutCardValue(seat, k, value, suit);
				drawCard(canvas, x + k * cw / 3, y, cw, ch);
			}
			paint.setColor(Color.YELLOW);
			canvas.drawText(Integer.toString(scores[seat]), x, y - 4, paint);
		}
	}

	/** A plain card face: white, with its value above its suit, red for hearts, diamonds and the big joker. */
	private void drawCard(Canvas canvas, int x, int y, int cw, int ch) {
		paint.setColor(Color.WHITE);
		canvas.drawRect(x + 1, y + 1, x + cw - 1, y + ch - 1, paint);
		paint.setColor(suit[0] % 2 == 1 || value[0] == 16 ? Color.RED : Color.BLACK);
		canvas.drawText(VALUES[value[0] - 2], x + 3, y + ch / 2, paint);
		canvas.drawText(SUITS[suit[0]], x + 3, y + ch - 4, paint);
	}

	/** Frees the picture of the deal. */
	final void releaseResources() {
		if (picture != null) {
			picture.recycle();
			picture = null;
		}
	}
}
