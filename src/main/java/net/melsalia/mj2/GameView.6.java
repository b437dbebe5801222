package net.melsalia.mj2;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Mirrors the engine's game state into the shared game model and the button bar. The view holds
 * the buffers the engine fills.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    boolean updatingInfo = false;
    GameEngine engine;
    Game game;
    char[] charBuffer;
    MjTile currentTile;
    BitButtonArray buttons;
    Bitmap[] mahjongTiles;
    Bitmap[] extraBitmaps;
    Bitmap[] mjGrayBitmaps;

    /**
     * Reads charBuffer strictly in order, so every read here must match the engine's layout
     * exactly. Only players 0 and 2 have entries; seats 1 and 3 are skipped throughout.
     */
    public void GetGameInfo() {
        // Stays true while the model is being rewritten. It is cleared only after all fields have
        // been read.
        updatingInfo = true;
        engine.getgameinfo(charBuffer);
        game.gameState = charBuffer[0];
        if (game.gameState == 2) {
            buttons.GetButton(5).Visibled = false;
            game.showResult = true;
            // Each listed player takes 3 + 88 = 91 ints (current score, fan, score, then one flag
            // per tile 1..88). The two players use 182 of these 200 slots.
            int[] scores = new int[200];
            engine.getgamepalyerscore(scores);
            int pos = 0;

            for (int ixPlayer = 0; ixPlayer < 4; ++ixPlayer) {
                if (ixPlayer != 1 && ixPlayer != 3) {
                    game.players[ixPlayer].currscore = scores[pos++];
                    game.players[ixPlayer].fan = scores[pos++];
                    game.players[ixPlayer].score = scores[pos++];
                    for (int ixTile = 1; ixTile <= 88; ++ixTile) {
                        if (scores[pos++] == 1) {
                            game.players[ixPlayer].tilePlayedFlags[ixTile] = true;
                        } else {
                            game.players[ixPlayer].tilePlayedFlags[ixTile] = false;
                        }
                    }
                }
            }
        }

        // The 72 wall entries sit at indexes 1..72. The wall flag at index 73 is read without
        // advancing pos, since pos is reset right after.
        int pos = 1;
        for (int i = 0; i < 72; ++i) {
            game.tileWall[i] = charBuffer[pos++];
        }
        if (charBuffer[pos] == 1) {
            game.wallFlag = true;
        } else {
            game.wallFlag = false;
        }

        // Player data starts at a fixed offset in the buffer
        pos = 100;

        for (int nPlayer = 0; nPlayer < 4; ++nPlayer) {
            if (nPlayer == 1 || nPlayer == 3) {
                continue;
            }
            // CardNum controls how many hand tiles follow, so every later read in this player's
            // block shifts with it.
            game.players[nPlayer].CardNum = charBuffer[pos++];

            for (int i = 0; i < game.players[nPlayer].CardNum; ++i) {
                game.players[nPlayer].Mj[i].number = charBuffer[pos++];
                game.players[nPlayer].Mj[i].suit = charBuffer[pos++];
            }
            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bHand = true;
            } else {
                game.players[nPlayer].bHand = false;
            }

            game.players[nPlayer].HandMj.number = charBuffer[pos++];
            game.players[nPlayer].HandMj.suit = charBuffer[pos++];
            game.players[nPlayer].gMjNum = charBuffer[pos++];

            for (int i = 0; i < game.players[nPlayer].gMjNum; ++i) {
                game.players[nPlayer].gMj[i].tileCount = charBuffer[pos++];
                game.players[nPlayer].gMj[i].kind = charBuffer[pos++];

                // Each meld always carries 4 tile records of five values each, even when fewer
                // tiles are in use.
                for (int j = 0; j < 4; ++j) {
                    game.players[nPlayer].gMj[i].tiles[j].number = charBuffer[pos++];
                    game.players[nPlayer].gMj[i].tiles[j].suit = charBuffer[pos++];
                    game.players[nPlayer].gMj[i].kinds[j] = charBuffer[pos++];
                    game.players[nPlayer].gMj[i].otherTiles[j].number = charBuffer[pos++];
                    game.players[nPlayer].gMj[i].otherTiles[j].suit = charBuffer[pos++];
                }

                game.players[nPlayer].m_nGangType[i] = charBuffer[pos++];
                game.players[nPlayer].gMjPos[i] = charBuffer[pos++];
                game.players[nPlayer].gMjMing[i].number = charBuffer[pos++];
                game.players[nPlayer].gMjMing[i].suit = charBuffer[pos++];
            }

            game.players[nPlayer].GivedMjNum = charBuffer[pos++];

            for (int i = 0; i < game.players[nPlayer].GivedMjNum; ++i) {
                game.players[nPlayer].GivedMj[i].number = charBuffer[pos++];
                game.players[nPlayer].GivedMj[i].suit = charBuffer[pos++];
            }

            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bDrawPlay = true;
            } else {
                game.players[nPlayer].bDrawPlay = false;
            }

            game.players[nPlayer].PlayedMj.number = charBuffer[pos++];
            game.players[nPlayer].PlayedMj.suit = charBuffer[pos++];

            if (game.players[nPlayer].bDrawPlay) {
                currentTile.suit = game.players[nPlayer].PlayedMj.suit;
                currentTile.number = game.players[nPlayer].PlayedMj.number;
            }

            game.players[nPlayer].action = charBuffer[pos++];

            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bting = true;
            } else {
                game.players[nPlayer].bting = false;
            }

            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bSkipAd = true;
            } else {
                game.players[nPlayer].bSkipAd = false;
            }

            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bAutoPlay = true;
            } else {
                game.players[nPlayer].bAutoPlay = false;
            }

            // Reads CardNum + 1 flags, one more than the tiles in hand. A hand of 13 consumes 14
            // bytes.
            for (int i = 0; i <= game.players[nPlayer].CardNum; ++i) {
                if (charBuffer[pos++] == 1) {
                    game.players[nPlayer].m_bEnabled[i] = true;
                } else {
                    game.players[nPlayer].m_bEnabled[i] = false;
                }
            }

            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bhu = true;
            } else {
                game.players[nPlayer].bhu = false;
            }

            game.players[nPlayer].scratchTile.number = charBuffer[pos++];
            game.players[nPlayer].scratchTile.suit = charBuffer[pos++];
            game.players[nPlayer].nTurnCount = charBuffer[pos++];

            for (int i = 0; i < game.players[nPlayer].nTurnCount; ++i) {
                game.players[nPlayer].m_MaxGetMj[i].tileCount = charBuffer[pos++];
                game.players[nPlayer].m_MaxGetMj[i].kind = charBuffer[pos++];

                for (int j = 0; j < 4; ++j) {
                    game.players[nPlayer].m_MaxGetMj[i].tiles[j].number = charBuffer[pos++];
                    game.players[nPlayer].m_MaxGetMj[i].tiles[j].suit = charBuffer[pos++];
                    game.players[nPlayer].m_MaxGetMj[i].kinds[j] = charBuffer[pos++];
                    game.players[nPlayer].m_MaxGetMj[i].otherTiles[j].number = charBuffer[pos++];
                    game.players[nPlayer].m_MaxGetMj[i].otherTiles[j].suit = charBuffer[pos++];
                }
            }

            game.players[nPlayer].m_nBuhua = charBuffer[pos++];

            // This second ting byte overwrites the value read earlier. Both bytes must still be
            // consumed to keep later offsets aligned.
            if (charBuffer[pos++] == 1) {
                game.players[nPlayer].bting = true;
            } else {
                game.players[nPlayer].bting = false;
            }

            // Once the game has ended, take the winning tile out of the hand
            if (game.players[nPlayer].bhu && game.gameState == 2) {
                MjTile tile = game.players[nPlayer].scratchTile;

                for (int ixSrc = 0; ixSrc < game.players[nPlayer].CardNum; ++ixSrc) {
                    if (PlayerState.sameTile(game.players[nPlayer].Mj[ixSrc], tile)) {
                        for (; ixSrc < game.players[nPlayer].CardNum - 1; ++ixSrc) {
                            PlayerState.copyTile(game.players[nPlayer].Mj[ixSrc], game.players[nPlayer].Mj[ixSrc + 1]);
                            game.players[nPlayer].m_bEnabled[ixSrc] = game.players[nPlayer].m_bEnabled[ixSrc + 1];
                        }

                        game.players[nPlayer].CardNum--;
                        break;
                    }
                }
            }

            for (int i = 0; i < game.players[nPlayer].gMjNum; ++i) {
                int pos2 = game.players[nPlayer].gMjPos[i];
                // pos3 is only ever 0 or -1. It is 0 for player 0 with source 2, or player 2 with
                // source 0. Anything else is -1 and marks the meld with position 5.
                int pos3 = ((nPlayer == 0 ? pos2 == 2 : nPlayer == 2 && pos2 == 0) ? 1 : 0) - 1;
                MjTile gangsTile = game.players[nPlayer].gMjMing[i];
                if (i >= 0 && i < game.players[nPlayer].gMjNum) {
                    if (pos3 < 0 || pos3 >= 3) {
                        game.players[nPlayer].gMjPos[i] = 5;
                    } else if (game.players[nPlayer].gMj[i].kind != 2) {
                        game.players[nPlayer].gMjPos[i] = pos3;
                    } else {
                        boolean bFindGangsTile = false;
                        MjTile[] tiles = new MjTile[3];
                        for (pos2 = 0; pos2 < 3; ++pos2) {
                            tiles[pos2] = new MjTile();
                            PlayerState.copyTile(tiles[pos2], game.players[nPlayer].gMj[i].tiles[pos2]);
                            if (PlayerState.sameTile(gangsTile, tiles[pos2])) {
                                bFindGangsTile = true;
                            }
                        }

                        // If the claimed tile is not among the first three, gMjPos keeps the raw
                        // engine value.
                        if (bFindGangsTile) {
                            // Put the claimed tile at its position and the rest around it
                            PlayerState.copyTile(game.players[nPlayer].gMj[i].tiles[pos3], gangsTile);

                            // Drops the first copy of the claimed tile from the scratch list, so
                            // tiles[0..1] hold the other two in their old order. For example,
                            // A,B,C claimed B becomes A,C, and the final layout is B,A,C.
                            for (int found = 0; found < 3; ++found) {
                                if (PlayerState.sameTile(tiles[found], gangsTile)) {
                                    while (found < 2) {
                                        PlayerState.copyTile(tiles[found], tiles[found + 1]);
                                        ++found;
                                    }
                                    break;
                                }
                            }

                            int src = 0;

                            for (int target = 0; target < 3; ++target) {
                                if (target != pos3) {
                                    PlayerState.copyTile(game.players[nPlayer].gMj[i].tiles[target], tiles[src++]);
                                }
                            }

                            game.players[nPlayer].gMjPos[i] = pos3;
                        }
                    }
                }
            }
        }

        // Eight buttons, two bytes each: visible, then enabled.
        for (int i = 0; i <= 7; ++i) {
            if (charBuffer[pos++] == 1) {
                buttons.GetButton(i).Visibled = true;
            } else {
                buttons.GetButton(i).Visibled = false;
            }

            if (charBuffer[pos++] == 1) {
                buttons.GetButton(i).Enabled = true;
            } else {
                buttons.GetButton(i).Enabled = false;
            }
        }

        // Button 4 is never shown, whatever the engine sends.
        buttons.GetButton(4).Visibled = false;
        // When button 3 shows, each action button shows only if enabled. They line up leftward
        // from x=680 in 75-pixel steps, in the order 2, 7, 1, 0, 6. The first visible one lands at
        // 605, the next at 530.
        if (buttons.GetButton(3).Visibled) {
            buttons.GetButton(6).Visibled = buttons.GetButton(6).Enabled;
            buttons.GetButton(0).Visibled = buttons.GetButton(0).Enabled;
            buttons.GetButton(1).Visibled = buttons.GetButton(1).Enabled;
            buttons.GetButton(7).Visibled = buttons.GetButton(7).Enabled;
            buttons.GetButton(2).Visibled = buttons.GetButton(2).Enabled;
            buttons.SetButtonPos(3, changePix_X(680), changePix_Y(300));
            // Lay out the visible action buttons to the left of button 3
            int i = 1;
            if (buttons.GetButton(2).Visibled) {
                buttons.SetButtonPos(2, changePix_X(680 - 75 * i++), changePix_Y(300));
            }

            if (buttons.GetButton(7).Visibled) {
                buttons.SetButtonPos(7, changePix_X(680 - 75 * i++), changePix_Y(300));
            }

            if (buttons.GetButton(1).Visibled) {
                buttons.SetButtonPos(1, changePix_X(680 - 75 * i++), changePix_Y(300));
            }

            if (buttons.GetButton(0).Visibled) {
                buttons.SetButtonPos(0, changePix_X(680 - 75 * i++), changePix_Y(300));
            }

            if (buttons.GetButton(6).Visibled) {
                buttons.SetButtonPos(6, changePix_X(680 - 75 * i++), changePix_Y(300));
            }
        }

        game.drawCount = charBuffer[pos++];
        game.sezipoint[0] = charBuffer[pos++];
        game.sezipoint[1] = charBuffer[pos++];
        game.discardCount = charBuffer[pos++];
        game.m_nwhoisbanker = charBuffer[pos++];
        game.currentTurn = charBuffer[pos++];
        if (charBuffer[pos++] == 1) {
            game.m_bTingMo = true;
        } else {
            game.m_bTingMo = false;
        }

        game.m_nTingMo = charBuffer[pos++];
        // The three sequence buttons are hidden each time and shown again only when they apply.
        buttons.GetButton(15).Visibled = false;
        buttons.GetButton(16).Visibled = false;
        buttons.GetButton(17).Visibled = false;
        // Offer the sequence choices that the current tile can complete
        if (game.players[0].bAutoPlay && buttons.GetButton(3).Visibled && !buttons.GetButton(6).Visibled) {
            // Lower sequence: needs n-2 and n-1. The n >= 3 check keeps n-2 at 1 or above.
            if (currentTile.number >= 3 && game.players[0].TheMjCount(currentTile.suit, currentTile.number - 2) > 0 && game.players[0].TheMjCount(currentTile.suit, currentTile.number - 1) > 0) {
                buttons.GetButton(15).Visibled = true;
            }

            // Middle sequence: needs n-1 and n+1, so n is limited to 2..8.
            if (currentTile.number >= 2 && currentTile.number <= 8 && game.players[0].TheMjCount(currentTile.suit, currentTile.number - 1) > 0 && game.players[0].TheMjCount(currentTile.suit, currentTile.number + 1) > 0) {
                buttons.GetButton(16).Visibled = true;
            }

            // Upper sequence: needs n+1 and n+2, so n is at most 7 to keep n+2 within 9.
            if (currentTile.number <= 7 && game.players[0].TheMjCount(currentTile.suit, currentTile.number + 1) > 0 && game.players[0].TheMjCount(currentTile.suit, currentTile.number + 2) > 0) {
                buttons.GetButton(17).Visibled = true;
            }

            int slot = 1;

            // pos is reused as a button index here. Buffer parsing is complete at this point.
            for (pos = 15; pos <= 17; ++pos) {
                if (buttons.GetButton(pos).Visibled) {
                    // Sequence buttons use 120-pixel steps from x=680, so the first visible one
                    // sits at 560.
                    buttons.SetButtonPos(pos, changePix_X(680 - 120 * slot++), changePix_Y(300));
                }
            }
        }

        updatingInfo = false;
        // Set only after the model is fully updated, so a redraw never sees a half-filled state.
        engine.bneedgameredraw = true;

        // Play at most 20 queued sounds
        for (int n = 0; n < 20 && PlaySoundList() != 0; ++n) {
        }
    }

    public void GetNetGameInfo() {
    }

    /**
     * Uses the same score layout as the end-of-game branch of GetGameInfo: 91 ints each for
     * players 0 and 2.
     */
    public void GetPlayerScore() {
        int[] tempArray = new int[600];
        engine.getgamepalyerscore(tempArray);
        int pos = 0;

        for (int ixPlayer = 0; ixPlayer < 4; ++ixPlayer) {
            if (ixPlayer != 1 && ixPlayer != 3) {
                game.players[ixPlayer].currscore = tempArray[pos++];
                game.players[ixPlayer].fan = tempArray[pos++];
                game.players[ixPlayer].score = tempArray[pos++];
                for (int ixTile = 1; ixTile <= 88; ++ixTile) {
                    if (tempArray[pos++] == 1) {
                        game.players[ixPlayer].tilePlayedFlags[ixTile] = true;
                    } else {
                        game.players[ixPlayer].tilePlayedFlags[ixTile] = false;
                    }
                }
            }
        }
    }
}
