/*
 * The player sprite, with 14 by 16 pixel frames, which keeps a working position in posX and posY
 * and copies it to the sprite with setPosition. update(direction) runs one tick: it collects coin
 * tiles, detects sliding on tile 23, moves sideways in walkStep, then follows a parabolic jump or
 * a straight fall with landing and head-bump checks against the MapLayer. updateAnimation restores
 * bumped blocks and picks the frame from the flags update leaves behind. launch costs a life and
 * starts an arc that updateFlight animates, and the shield state changes the hitbox that overlaps
 * uses.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Player2 extends Sprite
{

	/** JUMP SPEED */
	public static int JUMP_SPEED = 6;

	/**
	 * A value of 1 faces right; walkStep and updateFlight multiply x steps by it, so -1 moves
	 * left.
	 */
	public int facing = 1;
	public int moveSpeed;

	/**
	 * The working position: methods change these fields and then push them to the sprite, and for
	 * one frame the drawn y can differ (see pendingDrawY).
	 */
	public int posX;
	public int posY;

	/**
	 * hitOffsetY is how far below the sprite top the hitbox starts; setHitOffsetY keeps hitHeight
	 * equal to 16 minus that offset.
	 */
	public int hitHeight = 12;
	public int hitOffsetY = 4;

	public boolean running = false;
	public boolean sliding = false;
	public boolean collidingX;
	public boolean falling = false;
	public boolean jumpHeld = false;
	public boolean jumpQueued = false;
	public boolean crouching = false;
	public boolean facingEditable = true;

	public boolean exiting = false;

	public MapLayer level;

	public int lives = 2;
	public int coins = 0;

	// ---------

	public int unusedTicks = 0;

	public int maxFallY = 100;

	public boolean shielded = false;

	public boolean shieldAnimating = false;
	/**
	 * Counts down the ticks of the shield flicker and is reset to 30 when the flicker ends.
	 */
	public int shieldTimer = 30;

	/**
	 * 0 selects the jump arc in updateFlight; any other value drops the player straight down 8
	 * pixels per tick.
	 */
	public int launchPhase;
	/**
	 * Pixels from the sprite top down to the foot line; spawning, floor probes and landing all add
	 * it to posY.
	 */
	public int topOffset;

	/**
	 * The y that the parabolas in update and updateFlight are measured from; it is reset on
	 * landing, on launch and on a head bump.
	 */
	public int jumpBaseY;

	public int jumpFrame;

	public GameScreen effects;

	// ---------

	public Player2(Image image, MapLayer map, int x,
			GameScreen effects)
	{
		super(image, 14, 16);

		this.effects = effects;
		this.topOffset = 8;

		moveSpeed = 2;

		level = map;

		// x is a tile column. For example, x 5 with floor row 10 spawns at pixel (40, 72), which
		// is 10 * 8 minus topOffset 8.
		int baseRow = map.findFloorRow(x, 0);
		int spawnY = baseRow * 8 - topOffset;
		this.setPosition(x * 8, spawnY);

		posX = this.getX();
		posY = this.getY();
		jumpBaseY = posY;

	}

	public void setLives(int lives)
	{
		this.lives = lives;
	}

	public int getLives()
	{
		return lives;
	}

	public int getCoins()
	{
		return coins;
	}
	public void addCoins(int value)
	{
		coins += value;
	}

	/** Opravneny smer hrace */
	public void setFacing(int facing)
	{
		// Ignored once launch or updateFlight has cleared facingEditable, and this class never
		// sets it back to true.
		if (facingEditable == true)
			this.facing = facing;
	}

	public boolean isRunning()
	{
		return running;
	}
	public void setSliding(boolean value)
	{
		sliding = value;
	}
	public boolean isSliding()
	{
		return sliding;
	}
	
	public void nudgeDown()
	{
		posY += 16;
		this.setPosition(posX, posY);
	}

	public void setJumpHeld(boolean held)
	{
		jumpHeld = held;
	}

	public boolean isFalling()
	{
		return falling;
	}

	public void setFalling(boolean falling)
	{
		this.falling = falling;

		// Starting to fall while running also sets jumpQueued; setting falling to false leaves
		// jumpQueued unchanged.
		if (running == true)
		{
			if (this.falling == true)
			{
				jumpQueued = true;
			}
		}
	}

	public void setRunning(boolean running)
	{
		this.running = running;
	}

	public boolean isFacingEditable()
	{
		return facingEditable;
	}

	// ---------

	public int launchFrame = 0;

	/**
	 * Costs one life, freezes facing and restarts the flight arc from the current y; phase 0 gives
	 * the jump arc, and other values give a straight drop.
	 */
	public void launch(int phase)
	{
		launchPhase = phase;
		lives--;

		jumpBaseY = posY;
		launchFrame = 0;

		facingEditable = false;
	}

	/**
	 * -1 means no block is waiting to be restored; placeMarker sets it to 1, and updateCellReset
	 * counts it down.
	 */
	private int cellResetTimer = -1;

	private int markedCol;
	private int markedRow;

	/** Restores the bumped block one tick after it was hit */
	private void updateCellReset()
	{
		// placeMarker sets the timer to 1; one call lowers it to 0, and the following call writes
		// tile 18 back and clears the tile above, so the marker tiles show for about one tick.
		if (cellResetTimer == 0)
		{
			level.setCell(markedCol, markedRow, 18);
			level.setCell(markedCol, markedRow - 1, 0);
			cellResetTimer = -1;
		}

		if (cellResetTimer > 0)
			cellResetTimer--;
	}

	private void placeMarker(int col, int row)
	{
		// Replaces the bumped block with tile 32, puts tile 31 above it and remembers the cell for
		// updateCellReset.
		level.setCell(col, row, 32);
		level.setCell(col, row - 1, 31);

		cellResetTimer = 1;

		markedCol = col;
		markedRow = row;

		// The item is looked up six rows above the bumped block.
		effects.revealBlock(col, level.levelData
				.findBlockItem(col, row - level.rowOffset));
	}

	public int walkFrame = 0;

	public boolean isShielded()
	{
		return shielded;
	}

	public void setShielded(boolean shield)
	{
		// The offset follows the shielded state from before this call, because the field is
		// assigned afterwards.
		if (shielded)
		{
			setHitOffsetY(0);
		} else
			setHitOffsetY(4);

		// Also starts the 30-tick flicker in updateAnimation and cancels crouching.
		shieldAnimating = true;
		shielded = shield;
		crouching = false;
	}

	public void setHitOffsetY(int offset)
	{
		hitOffsetY = offset;
		hitHeight = 16 - hitOffsetY;
	}

	public boolean overlaps(Enemy e)
	{
		// The horizontal test uses a fixed 12-pixel player width; the vertical test spans from
		// hitOffsetY down to 16 pixels below the sprite top. Example: a player at (20, 40) with
		// hitOffsetY 4 overlaps an enemy at (30, 50), since 32 > 30 and 50 lies within 44..55.
		if ((e.getX() >= this.getX() && this.getX() + 12 > e.getX()
				|| e.getX() <= this.getX()
				&& e.getX() + e.getSpriteWidth() > this.getX())
				&& (e.getY() >= this.getY() + hitOffsetY
						&& e.getY() < this.getY() + 16
						|| e.getY() <= this.getY() + hitOffsetY
								&& e.getY() + e.getSpriteHeight() > this.getY() + hitOffsetY))
		{
			return true;
		}

		return false;
	}

	public boolean updateFlight()
	{
		facingEditable = false;

		// Ugrás
		if (launchPhase == 0)
		{
			setFrame(20);

			// The player moves 3 pixels per tick in the facing direction, at heights of 11, 20 and
			// 27 on frames 1 to 3, peaking at 36 on frame 6 and back at jumpBaseY on frame 12.
			posX = this.getX() + facing * 3;
			posY = jumpBaseY - (12 * launchFrame - 1 * launchFrame
					* launchFrame);
			launchFrame++;
		}

		else
		{
			posY += 8;
		}

		this.setPosition(posX, posY);

		// Returns false once posY passes 80 and true while the flight is still above that line.
		if (posY > 80)
			return false;

		return true;
	}

	public int offset = 0;

	public void updateAnimation()
	{
		updateCellReset();

		if (shieldAnimating)
		{
			// For 30 ticks this alternates between the plain and shielded frame sets, then
			// settles.
			if (offset == 10)
				offset = 0;
			else
				offset = 10;

			shieldTimer--;

			if (shieldTimer == 0)
			{
				shieldTimer = 30;
				shieldAnimating = false;
			}
		} else if (shielded)
			offset = 10;
		else
			offset = 0;

		int baseFrame;

		// Frames 0-4 face right and 5-9 face left, with +10 while shielded. The walk cycle uses
		// +1..+3 and the fall frame is +4.
		if (facing == 1)
			baseFrame = 0 + offset;
		else
			baseFrame = 5 + offset;

		// Sliding forces the right-facing frame set whatever the facing.
		if (sliding)
			baseFrame = 0 + offset;

		// animaciok... ha nemteszek semmit, legyen ez az alap
		if (running == true)
		{
			// walkFrame runs 0, 1, 2, 3 and then cycles 1, 2, 3, so the base standing frame
			// appears only on the first running tick.
			this.setFrame(baseFrame + walkFrame);
			walkFrame++;
			if (walkFrame > 3)
				walkFrame = 1;
		}

		// Checked after running, so falling overrides the walk frame; crouching below overrides
		// both.
		if (falling == true)
		{
			this.setFrame(baseFrame + 4);
		}

		if (running == false && falling == false)
		{
			this.setFrame(baseFrame);
		}

		if (crouching)
		{
			if (facing == 1)
				this.setFrame(21);
			else
				this.setFrame(22);
		}

	}

	public boolean isExiting()
	{
		return exiting;
	}

	public void releaseCrouch()
	{
		if (shielded)
		{
			setHitOffsetY(0);
			crouching = false;
		}
	}

	public void enterPipeOrCrouch()
	{
		// Reads the tile one row under the foot line at the back edge. Tile 19 shifts the player 1
		// pixel right and tile 20 shifts them 6 pixels left; either one sets exiting. The second
		// lookup uses posX after any shift caused by tile 19.
		int cell = level.getCell((posX - level.getX())
				/ 8, (posY + topOffset + 9)
				/ 8);

		if (cell == 19)
		{
			posX += 1;
			exiting = true;
		}

		cell = level.getCell((posX - level.getX())
				/ 8, (posY + topOffset + 9)
				/ 8);

		if (cell == 20)
		{
			posX -= 6;
			exiting = true;
		}

		// Without a pipe, only a shielded player crouches, and the hitbox then starts 4 pixels
		// down (hitHeight 12).
		if (!exiting && shielded)
		{
			crouching = true;
			setHitOffsetY(4);
		}

		this.setPosition(posX, posY);

	}

	public int footOffset;

	public int cellAhead;
	public int cellAtFeet;
	public int cellMid;

	public int moveStep = 3;

	private void walkStep(int direction)
	{
		// collidingX stays true unless the floor check lets the player step.
		collidingX = true;

		if (shielded)
			footOffset = 0;
		else
			footOffset = topOffset;

		// Floor rows under the front edge (+12), back edge (+0) and middle (+6), converted to
		// pixels. A shielded player samples from posY instead of the feet.
		cellAhead = level.findFloorRow((posX + 12
				- level.getX())
				/ 8, (posY + footOffset)
				/ 8);

		cellAhead = cellAhead * 8;

		cellAtFeet = level.findFloorRow((posX - level.getX())
				/ 8, (posY + footOffset)
				/ 8);

		cellAtFeet = cellAtFeet * 8;

		cellMid = level.findFloorRow((posX + 6
				- level.getX())
				/ 8, (posY + footOffset)
				/ 8);

		cellMid = cellMid * 8;

		// --- Alapmozgás ----------

		// Jobb
		if (facing == 1)
		{

			// The player steps only when the floor under the front edge is at or below the foot
			// line; otherwise it counts as a wall. Example: with posY 64, floor row 9 gives 72 >=
			// 72, so the player steps, while row 8 gives 64 < 72, a wall. With direction 0, posX
			// becomes the drawn x, and at a wall it is pushed 1 pixel back.
			if (cellAhead >= posY + topOffset)
			{
				posX = this.getX() + moveStep * facing * direction;
				collidingX = false;

				// no floor under the middle: start falling
				if (!falling && cellMid > posY + topOffset)
				{
					falling = true;
					straightFall = true;
				}
			}
			if (cellAhead < posY + topOffset)
			{
				if (direction == 0)
					posX--;
			}
		}

		// Bal
		else
		{

			// Facing left tests the back-edge column at posX rather than the front edge.
			if (cellAtFeet >= posY + topOffset)
			{
				posX = this.getX() + moveStep * facing * direction;
				collidingX = false;

				if (!falling && cellMid > posY + topOffset)
				{
					falling = true;
					straightFall = true;
				}
			}
			if (cellAtFeet < posY + topOffset)
			{
				if (direction == 0)
					posX++;
			}

		}

	}

	public boolean movingDown = false;
	public boolean straightFall = false;

	public int frontOffsetA;
	public int frontOffsetB;

	public int cellA;
	public int cellB;
	public int prevY = -1;
	public int pendingDrawY = -1;
	public int ceilingY;

	public void update(int direction)
	{

		// Column offsets for the two landing and head probes; facing left moves the first probe
		// one pixel left.
		if(facing == 1)
		{
		frontOffsetA = 4;
		frontOffsetB = 9;
		} else {
		frontOffsetA = 3;
		frontOffsetB = 9;
		}

		// Dropping below y 105 triggers the launch(1) sequence; a second check at 102 follows
		// after movement unless this one launched.
		if (posY > 105)
		{
			falling = false;
			running = false;
			launch(1);
		}

		// Coin probes run only below y 0, which keeps the probed row posY/8 non-negative.
		if (posY > 0)
		{
			// collect a coin tile at either side of the player
			if (level.getCell((posX + 1 - level.getX())
					/ 8, posY / 8) == 10
					|| level.getCell(
							(posX + 9 - level
									.getX())
									/ 8,
							posY / 8) == 10)
			{
				// Only one coin is taken per tick; if both probes hold tile 10, the left one at
				// posX + 1 wins.
				if (level.getCell((posX + 1 - level.getX())
						/ 8, posY / 8) == 10)
					level.setCell((posX + 1 - level.getX())
							/ 8, posY / 8, 0);
				else
					level.setCell((posX + 9 - level
							.getX())
							/ 8, posY / 8,
							0);

				effects.onCoin();
				coins++;
			}
		}

		// standing on tile 23 slows the player down
		if (!running)
		{
			// Probes the tile 20 pixels below posY near the middle; for posY 64 that is row 10.
			if (level.getCell((posX + 5 - level.getX())
					/ 8, (posY + 20)
					/ 8) == 23)
			{
				sliding = true;
				moveStep = 1;
			} else
			{
				sliding = false;
				moveStep = 3;
			}
		} else
		{
			moveStep = 3;
			sliding = false;
		}

		// ---------
		if (running == false && sliding == false)
		{
			// Standing still with no slide still calls walkStep with direction 0, so floors are
			// checked and a fall can start without a step being taken.
			walkStep(0);
		} else
			walkStep(direction);

		// -----------

		if (falling == true)
		{
			if (!straightFall)
			{
				// parabolic jump from jumpBaseY
				prevY = posY;
				// If JUMP_SPEED stays 6, frames 0 to 6 give heights 0, 5, 8, 9, 8, 5, 0 above
				// jumpBaseY, and movingDown becomes true from frame 4.
				posY = jumpBaseY
						- (JUMP_SPEED * jumpFrame - 1 * jumpFrame * jumpFrame);

				jumpFrame++;

				if (posY > prevY)
					movingDown = true;
				else
					movingDown = false;
			} else
			{
				// A straight fall drops a whole tile, 8 pixels, per tick.
				movingDown = true;
				posY += 8;
			}

			if (posY > 0)
			{
				if (movingDown)
				{
					// Probes two pixels below the foot line at both offsets; a floor above posY +
					// topOffset at either probe means the player has sunk into it.
					cellA = level.findFloorRow((posX + frontOffsetA
							- level.getX())
							/ 8, (posY + topOffset + 2)
							/ 8);

					cellA = cellA * 8;

					cellB = level.findFloorRow((posX + frontOffsetB
							- level.getX())
							/ 8, (posY + topOffset + 2)
							/ 8);

					cellB = cellB * 8;

					if (cellA < posY + topOffset
							|| cellB < posY + topOffset)
					{
						falling = false;

						if (cellA < posY + topOffset)
						{
							// ceilingY counts the column height up from row 15, so a height of 3
							// gives y 96; a landing at or below that is lifted to 96 minus
							// topOffset.
							ceilingY = (15 - level.getColumnHeight((posX
									+ frontOffsetA - level.getX())
									/ 8))
									* 8;

							posY = cellA - topOffset;

							if (posY >= ceilingY)
								posY = ceilingY - topOffset;
						}

						// This probe is compared with posY as already corrected by the first
						// probe, so it changes posY only when its floor is higher still.
						if (cellB < posY + topOffset)
						{
							posY = cellB - topOffset;

							ceilingY = (15 - level.getColumnHeight((posX
									+ frontOffsetB - level.getX())
									/ 8))
									* 8;

							if (posY >= ceilingY)
								posY = ceilingY - topOffset;
						}

					}

					// landed: reset the jump
					if (falling == false)
					{
						jumpFrame = 0;
						jumpBaseY = posY;
						// JUMP_SPEED is static, so this reset applies to every Player2.
						JUMP_SPEED = 6;
						straightFall = false;
					}
				} else
				{
					// Holding jump while rising raises JUMP_SPEED by one per tick, up to 12; the
					// current jumpFrame is then evaluated with the larger value, which lifts the
					// rest of the arc. For example, frame 2 at speed 7 gives height 10 instead of
					// 8.
					if (jumpHeld)
					{
						JUMP_SPEED++;
						if (JUMP_SPEED > 12)
							JUMP_SPEED = 12;
					}

					effects.handleActionKey();

						// Head probes read the row containing the pixel just above posY; tiles 11
						// to 22 and tile 27 count as solid.
						int headRow = (posY - 1) / 8;

						cellA = level.getCell((posX + frontOffsetA
								- level.getX())
								/ 8, headRow);

						cellB = level.getCell((posX + frontOffsetB
								- level.getX())
								/ 8, headRow);

						// head hits a solid block: stop rising
						if ((cellA > 10 && cellA < 23)
								|| (cellB > 10 && cellB < 23)
								|| (cellA == 27)
								|| (cellB == 27))
						{
							// Switching to straightFall makes the next tick drop 8 pixels straight
							// down instead of finishing the arc.
							straightFall = true;
							jumpFrame = 0;

							// Draw-only y, snapped to that row (+5, or +8 shielded). It is reset
							// at the end of update, so it lasts one frame.
							if (!shielded)
								pendingDrawY = ((posY - 1) / 8)
										* 8 + 5;
							else
								pendingDrawY = ((posY - 1) / 8)
										* 8 + 8;

							jumpBaseY = posY;

							// Only a tile 13 block is bumped, and the first probe takes precedence
							// when both probes hold 13.
							if (cellA == 13)
								placeMarker((posX + frontOffsetA - level.getX())
										/ 8,
										(posY - 1) / 8);
							else if (cellB == 13)
								placeMarker((posX + frontOffsetB - level.getX())
										/ 8,
										(posY - 1) / 8);
						}
				}
			}
		}

		// Clamps the player to x 1 at the left edge.
		if (posX < 1)
			posX = 1;

		// launch clears facingEditable, so this check does not fire again during the flight.
		if (posY > 102 && facingEditable)
		{
			falling = false;
			running = false;
			launch(1);
		}

		// ---------

		if (pendingDrawY > -1)
			this.setPosition(posX, pendingDrawY);
		else
			this.setPosition(posX, posY);

		pendingDrawY = -1;
	}

}
