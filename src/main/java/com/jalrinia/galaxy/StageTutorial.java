/*
 * Animated tutorial stage. start builds three dots joined by a normal, a one-way and an optional
 * connexion. update then moves a pointer bitmap along path, or along reversePath on alternate
 * loops, while lighting each connexion in turn. progress rises by 0.02 per update, and each time
 * it passes 1 the current connexion is marked linked and step advances. After the last segment a
 * fade phase runs; then all state is cleared and the direction flips, looping until skip starts
 * pack 0 level 0.
 */
package com.jalrinia.galaxy;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalrinia.engine.Button;
import com.jalrinia.engine.Game;
import com.jalrinia.engine.GameArrayDyn;
import com.jalrinia.engine.GameStage;

public final class StageTutorial extends GameStage {

	
	private static GameArrayDyn connexions;
	private static GameArrayDyn dots;

	/**
	 * progress is the fraction along the current segment. forward picks path, which has 2
	 * segments, or reversePath, which has 3.
	 */
	private int step;
	private float progress;
	private boolean forward;
	private Button skipButton;
	
	private Paint paint;
	private Matrix matrix;
	
	private int[][] path;
	private int[][] reversePath;
	private int pointX;
	private int pointY;
	private boolean active;
	
	/**
	 * Clears link state and turns reversed connexions back to their setup direction. It also sets
	 * active, which lets update animate.
	 */
	private void resetConnexions() {
		for (int i = 0; i < connexions.size(); i++) {
			ObjectConnexion connexion = (ObjectConnexion) connexions.get(i);
			connexion.activated = false;
			connexion.linked = false;
			connexion.startDot.highlighted = false;
			connexion.endDot.highlighted = false;
			connexion.projection = 0;
			if (connexion.reversed) {
				connexion.swapEnds();
			}
		}
		active = true;
	}

	
	@Override
	public final void draw() {
		// x and xa sit 70 scaled units right and left of centre and y sits 70 above it. They
		// anchor the two rotated labels.
		int x = Game.halfGameWidth + LayoutUtils.scale(70);
		int y = Game.halfGameHeight - LayoutUtils.scale(70);
		int xa = Game.halfGameWidth - LayoutUtils.scale(70);
		
		Game.drawBitmapRect(Game.getBitmap(0), 0, 0, Game.gameWidth, Game.gameHeight);
		Game.drawText(Game.getString(R.string.res_tutorial), Game.halfGameWidth, LayoutUtils.scale(50), App.paintCenter);
		
		connexions.draw();
		dots.draw();
		
		// The first postRotate needs matrix to be identity, which start and the final reset of the
		// previous draw ensure. The reset before the required label keeps the remaining text,
		// button and pointer unrotated.
		matrix.postRotate(60, x, y);
		Game.canvas.setMatrix(matrix);
		Game.drawText(Game.getString(R.string.res_oneway), x, y, App.paintDefault);

		matrix.reset();
		matrix.postRotate(-60, xa, y);
		Game.canvas.setMatrix(matrix);
		Game.drawText(Game.getString(R.string.res_optional), xa, y, App.paintDefault);

		matrix.reset();
		Game.canvas.setMatrix(matrix);
		Game.drawText(Game.getString(R.string.res_required), Game.halfGameWidth, LayoutUtils.scale(290), App.paintDefault);
		
		skipButton.draw();
		Game.drawBitmapWithPaint(Game.getBitmap(31), pointX, pointY, paint);
	}
	

	@Override
	public final void update() {
		if (active) {
			progress = progress + 0.02f;
			
			int end = forward ? 2 : 3;
			
			for (int i = 0; i < end; i++) {
				// Forward animates connexion step, so connexions 0 and 1. Backward animates
				// (step+2)%3, so steps 0, 1 and 2 give connexions 2, 0 and 1. The final phase,
				// step == end, animates none.
				if (step < end && i == (forward ? step : (step+2) % 3)) {
					ObjectConnexion connexion = (ObjectConnexion) connexions.get(i);
					connexion.startDot.selected = true;
					
					float dx = connexion.endDot.posX - connexion.startDot.posX;
					float dy = connexion.endDot.posY - connexion.startDot.posY;

					connexion.activated = true;
					
					connexion.projection = progress;
					connexion.nearestPoint.x = connexion.startDot.posX + (dx * connexion.projection);
					connexion.nearestPoint.y = connexion.startDot.posY + (dy * connexion.projection);
				}
			}
			
			// The pointer is linearly interpolated between consecutive waypoints. For example,
			// forward step 0 at progress 0.5 sits halfway between path[0] and path[1].
			if (forward && step < 2) {
				pointX = (int) (path[step][0] + (path[(step + 1) % 3][0] - path[step][0]) * progress);
				pointY = (int) (path[step][1] + (path[(step + 1) % 3][1] - path[step][1]) * progress);
			} else if (!forward && step < 3) {
				pointX = (int) (reversePath[step][0] + (reversePath[(step + 1) % 3][0] - reversePath[step][0]) * progress);
				pointY = (int) (reversePath[step][1] + (reversePath[(step + 1) % 3][1] - reversePath[step][1]) * progress);
			}
			
			// Forward, after step++ the connexion just finished is step-1.
			if (forward && progress > 1 && step < 2) {
				step++;
				((ObjectConnexion)connexions.get(step - 1)).linked = true;
				((ObjectConnexion)connexions.get(step - 1)).startDot.selected = false;
				((ObjectConnexion)connexions.get(step - 1)).startDot.highlighted = true;
				progress = 0;
				App.soundCollect.play();
			}
			
			// Backward, after step++ the finished connexion is (step+1)%3. Step 1 gives 2, step 2
			// gives 0 and step 3 gives 1, which matches the connexions animated at steps 0, 1 and
			// 2.
			if (!forward && progress > 1 && step < 3) {
				step++;
				((ObjectConnexion)connexions.get((step+1) % 3)).linked = true;
				((ObjectConnexion)connexions.get((step+1) % 3)).startDot.selected = false;
				((ObjectConnexion)connexions.get((step+1) % 3)).startDot.highlighted = true;
				progress = 0;
				App.soundCollect.play();
			}
			
			// In the end phase progress keeps rising and fades the pointer's alpha from 255 toward
			// 0; at 0.5 it is 127. Forward also highlights connexion 2, the optional one, which
			// the forward loop never animates.
			if ((forward && step == 2) || (!forward && step == 3)) {
				if (forward) {
					((ObjectConnexion)connexions.get(step)).startDot.selected = false;
					((ObjectConnexion)connexions.get(step)).startDot.highlighted = true;
				}

				StagePlay.tutorialMode = true;
				
				paint.setARGB((int) (255 - (255 * progress)), 255, 255, 255);
				
				// When the fade completes, every connexion is cleared and its nearestPoint is
				// returned to its start dot. Alpha is then restored and the direction flips for
				// the next loop.
				if (progress >= 1) {
					for (int i = 0; i < connexions.size(); i++) {
						ObjectConnexion connexion = (ObjectConnexion) connexions.get(i);
						connexion.startDot.selected = false;
						connexion.startDot.highlighted = false;
						connexion.linked = false;
						connexion.activated = false;
						connexion.projection = 0;
						connexion.nearestPoint.x = connexion.startDot.posX;
						connexion.nearestPoint.y = connexion.startDot.posY;
					}
					progress = 0;
					step = 0;
					paint.setARGB(255, 255, 255, 255);
					StagePlay.tutorialMode = false;
					forward = !forward;
				}
			}
		}
		
		skipButton.update();
		// Skip clears tutorialMode, since the end phase may have set it, and then starts stage 2.
		if (skipButton.clicked) {
			StagePlay.tutorialMode = false;
			StagePlay.pack = 0;
			StagePlay.level = 0;
			StagePlay.gameMode = EnumGameMode.CHALLENGE;
			Game.setStage(2);
		}
	}


	@Override
	public final void start() {
		dots = new DotPool(this);
		connexions = new ConnexionPool(this);
		matrix = new Matrix();
		
		skipButton = new Button(LayoutUtils.scale(10), LayoutUtils.scale(350), LayoutUtils.scale(300), LayoutUtils.scale(80), Game.getString(R.string.skipTutorial), Game.getBitmap(29), Game.getBitmap(30));
		skipButton.init();
		skipButton.setTextSize(LayoutUtils.scale(28));
		
		// The creation order fixes connexion indices: c (dot2 to dot3) is 0, c2 (dot3 to dot) is 1
		// and c3 (dot to dot2) is 2.
		ObjectDot dot = (ObjectDot)dots.spawn();
		dot.place(Game.halfGameWidth, LayoutUtils.scale(70));
		ObjectDot dot2 = (ObjectDot)dots.spawn();
		dot2.place(LayoutUtils.scale(50), LayoutUtils.scale(260));
		ObjectDot dot3 = (ObjectDot)dots.spawn();
		dot3.place(Game.gameWidth - LayoutUtils.scale(50), LayoutUtils.scale(260));

		ObjectConnexion c = (ObjectConnexion)connexions.spawn();
		c.setup(dot2, dot3, EnumConnexionType.NORMAL);
		 
		ObjectConnexion c2 = (ObjectConnexion)connexions.spawn();
		c2.setup(dot3, dot, EnumConnexionType.ONEWAY);

		ObjectConnexion c3 = (ObjectConnexion)connexions.spawn();
		c3.setup(dot, dot2, EnumConnexionType.OPTIONAL);
		
		paint = new Paint();
		paint.setColor(Color.BLACK);
		
		pointX = LayoutUtils.scale(50);
		pointY = LayoutUtils.scale(300);
		
		path = new int[][] {
				{LayoutUtils.scale(37), LayoutUtils.scale(255)},
				{LayoutUtils.scale(250), LayoutUtils.scale(255)},
				{Game.halfGameWidth - LayoutUtils.scale(18), LayoutUtils.scale(65)}
		};
		
		// reversePath holds the same three points as path, shifted by one, so backward runs start
		// at the top point.
		reversePath = new int[][] {
				{Game.halfGameWidth - LayoutUtils.scale(18), LayoutUtils.scale(65)},
				{LayoutUtils.scale(37), LayoutUtils.scale(255)},
				{LayoutUtils.scale(250), LayoutUtils.scale(255)}
		};
		
		// resetConnexions below sets active to true, so animation begins on the first update.
		active = false;
		
		step = 0;
		progress = 0;
		forward = true;
		
		resetConnexions();
	}


	@Override
	public final void stop() {
		Game.setStage(5);
	}

}
