import java.io.DataInputStream;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

final class ImageCanvas extends Canvas implements Runnable, CommandListener {

    private static int Dis_Width, Dis_Height;  // 画面の大きさ

    /*  スロット配列 */
    private static final int[][]  reelSymbols = {
	{0, 2, 6, 4, 3, 5, 3, 5, 6, 2, 1, 3, 5, 6, 2, 5, 0, 6, 4, 6, 4, 6, 0, 2},
	{5, 6, 3, 2, 5, 2, 0, 6, 3, 5, 6, 4, 5, 6, 4, 0, 1, 6, 2, 3, 6, 4, 5, 6},
	{3, 6, 3, 6, 3, 4, 6, 5, 2, 0, 5, 2, 6, 1, 5, 2, 6, 0, 4, 5, 4, 6, 3, 6},
    };
    private static int[] reelPos = {0, 0, 0};
    private static Image[] images = new Image[38];  // 画像パターンファイル格納
    private static int state = 1;
    private static int action = 1;
    private static int drawFlags;
    private static int bet = 0;
    private static int winAmount = 0;
    private static int credits = 50;
    private static boolean reelRunning0 = true;
    private static boolean reelRunning1 = true;
    private static boolean reelRunning2 = true;
    private static boolean stopping = false;
    private static int savedBet = 0;
    private static int winLine = 9;
    private static int bonusCount = 0;
    private static int menuIndex = 0;
    private static int visible[][] = {
									{0, 0, 0},
									{0, 0, 0},
									{0, 0, 0},
									};

    private static int[] owned = {0, 0, 0, 0, 0, 0, 0};
    private static byte[] saveData = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    Display display;
    private guruguru midlet;

    private Command commands[] = new Command[2];

    private void setButton(String text, int commandType, int btnNo) {
	this.removeCommand(commands[0]);
	this.removeCommand(commands[1]);

	commands[btnNo] = new Command(text, commandType, 1);

	this.addCommand(commands[1]);
	this.addCommand(commands[0]);

    }

    ImageCanvas(guruguru midlet) {
	this.midlet = midlet;

	commands[0] = new Command("", Command.EXIT, 1);
	commands[1] = new Command("", Command.SCREEN, 1);

	this.addCommand(commands[0]);
	this.addCommand(commands[1]);

	this.setCommandListener(this);


	drawFlags = 2;

// イメージパターンファイルを読み込む
	{
	    int loop;
	    DataInputStream is = null;
	    int fileSize[] = new int[35];
	    try {
		is = new DataInputStream(getClass().getResourceAsStream("/images.dat"));
		for (loop = 0; loop < 35; loop++) {
		    fileSize[loop] = (is.read() << 8) + is.read();
		}
		for (loop = 0; loop < 35; loop++) {
		    byte imageData[] = new byte[fileSize[loop]];
		    is.readFully(imageData);
		    images[loop] = Image.createImage(imageData, 0, fileSize[loop]);
		}
		is.close();
	    } catch (Exception e) {
	    }

	}
    }

    public void setDisplay(Display newDisplay) {
	this.display = newDisplay;
    }

    private static int scrollIndex = 6;
    private static int scrollX = Dis_Width;
    private static int blinkCount = 0;
    private static boolean blinkOn = true;

    public void run() {

	Dis_Width = this.getWidth();
	Dis_Height = this.getHeight();


	scrollX = Dis_Width;

	for (;;) {
	    switch (state) {
		case 3:	// playing
		    switch (action) {
			case 0:	// updateScreen
			    if (bonusCount > 0) {
				drawFlags = 1 << 12;
			    } else {
				drawFlags = 0;
			    }
			    break;

			case 1:	// init
			    stopping = false;
			    reelRunning0 = false;
			    reelRunning1 = false;
			    reelRunning2 = false;

			    drawFlags = 1 << 1 | 1 << 2 | 1 << 4 | 1 << 5 | 1 << 12;
			    if (credits == 0) {
				action = 1 << 8;
			    }
			    break;

			case 2:	// startPull
			    if (bonusCount > 8) {
				bonusCount = 0;
			    }
			    winLine = 9;
			    winAmount = 0;
			    reelRunning0 = true;
			    reelRunning1 = true;
			    reelRunning2 = true;
			    savedBet = bet;
			    updateReels();
			    drawFlags = 1 << 2 | 1 << 3 | 1 << 4 | 1 << 5 | 1 << 12;
			    action = 1 << 9;
			    break;

			case 4:	// Bet1
			    if (credits != 0) {
				if (bet < 3) {
				    bet += 1;
				    credits--;
				}
			    }
			    winAmount = 0;

			    drawFlags = 1 << 2 | 1 << 3 | 1 << 5 | 1 << 12;
			    action = 0;
			    break;

			case 8:	// stopReel0
			    reelRunning0 = false;
			    updateReels();
			    if (reelRunning1 == false && reelRunning2 == false) {
				bet = 0;
			    }

			    drawFlags = 1 << 3 | 1 << 4 | 1 << 5;
			    if (bet == 0) {
				drawFlags = 1 << 2 | 1 << 3 | 1 << 4 | 1 << 5 | 1 << 12;
			    }
			    break;

			case 16:	// stopReel1
			    reelRunning1 = false;
			    updateReels();
			    if (reelRunning0 == false && reelRunning2 == false) {
				bet = 0;
			    }

			    drawFlags = 1 << 3 | 1 << 4 | 1 << 5;
			    if (bet == 0) {
				drawFlags = 1 << 2 | 1 << 3 | 1 << 4 | 1 << 5 | 1 << 12;
			    }
			    break;

			case 32:	// stopReel2
			    reelRunning2 = false;
			    updateReels();
			    if (reelRunning1 == false && reelRunning0 == false) {
				bet = 0;
			    }

			    drawFlags = 1 << 3 | 1 << 4 | 1 << 5 | 1 << 12;
			    if (bet == 0) {
				drawFlags = 1 << 2 | 1 << 3 | 1 << 4 | 1 << 5 | 1 << 12;
			    }
			    break;

			case 64:	// Bet3
			    if (credits != 0) {
				if (bet < 3) {
				    credits -= 3 - bet;
				    bet = 3;
				}
			    }
			    winAmount = 0;
			    drawFlags = 1 << 2 | 1 << 3 | 1 << 5 | 1 << 12;
			    break;

			case 256:	// checkOver
			    drawFlags = 1 << 11;
			    break;

			case 512:	// startDataIn
			    updateReels();
			    drawFlags = 1 << 3 | 1 << 4 | 1 << 12;
			    break;

			default:
			    break;
		    }

		    break;
	    }	// 画面解析　終了


//画面描画
	    this.repaint();
	    this.serviceRepaints();
//スレッドを休憩させる
	    try {
		Thread.sleep(10);
	    } catch (Exception e) {
	    }

	    drawFlags = 1 << 2;

	}
    }

    public void commandAction(Command command, Displayable s) {
	switch (state) {
	    case 1: // ﾓｸｼﾞC7
		if (command == commands[0]) {
		    midlet.destroyApp(false);
		    midlet.notifyDestroyed();
		} else {
		    setButton("", Command.SCREEN, 0);
		    setButton("", Command.SCREEN, 1);

		    action = 1 << 0;
		    state = 3;
		}
		break;

	    case 2: //　基本操作説明CMD
		if (command == commands[0]) {
		    setButton("", Command.SCREEN, 1);

		    if (bet > 0) {
			credits += bet;
			bet = 0;
		    }

		    action = 1 << 0;
		    state = 3;
		}


		break;

	    case 3: // game ﾚﾊﾞ
		if (command == commands[0]) {

		    if (stopping == false) {

			setButton("", Command.EXIT, 0);
			setButton("", Command.SCREEN, 1);

			state = 1;
		    }
		} else {
		    if (stopping == false) {
			state = 5;
		    }
		} 
		break;

	    case 4: // てほどき

		if (command == commands[0]) {
		    setButton("", Command.SCREEN, 1);

		    if (bet > 0) {
			credits += bet;
			bet = 0;
		    }

		    action = 1 << 0;
		    state = 3;
		} else {
		    setButton("", Command.SCREEN, 1);

		    state = 2;
		}
		break;

	    case 5: // MENU 保存 貯金

		if (command == commands[0]) {
		    if (stopping == false) {

			setButton("", Command.EXIT, 0);
			setButton("", Command.SCREEN, 1);

			state = 1;
		    }
		} else {

		    if (bet > 0) {
			credits += bet;
			bet = 0;
		    }
		    action = 1 << 0;
		    state = 3;
		}
		break;
	}
    }

    public void keyPressed(int keyCode) {
	switch (keyCode) {
	    case -1:
		{
		    if (state == 5) {
			menuIndex -= 1;
			if (menuIndex < 0) {
			    menuIndex = 5;
			}
		    }
		}
		break;

	    case -2:
	    case KEY_NUM0:
		{
		    if (state == 3) {
			if (stopping == false && action != 1 << 8) {
			    stopping = true;
			    if (credits > 2 && bet == 0) {
				credits -= 3 - bet;
				bet = 3;
				action = 1 << 1;
			    }
			    if (bet > 0) {
				action = 1 << 1;
			    }
			    AlertType.ERROR.playSound(display);
			}
		    }
		    if (state == 5) {
			menuIndex += 1;
			if (menuIndex > 5) {
			    menuIndex = 0;
			}
		    }
		}
		break;

	    case KEY_NUM1:
		{
		    // Left Reel
		    if (state == 3) {
			if (stopping == true) {
			    action = 1 << 3;
			    if (reelRunning0 == true) {
				AlertType.WARNING.playSound(display);
			    }
			}
		    }
		}
		break;

	    case KEY_NUM2:
		{
		    // Center Reel
		    if (state == 3) {
			if (stopping == true) {
			    action = 1 << 4;
			    if (reelRunning1 == true) {
				AlertType.WARNING.playSound(display);
			    }
			}
		    }
		}
		break;

	    case KEY_NUM3:
		{
		    // Right Reel
		    if (state == 3) {
			if (stopping == true) {
			    action = 1 << 5;
			    if (reelRunning2 == true) {
				AlertType.WARNING.playSound(display);
			    }
			}
		    }
		}
		break;

	    case KEY_NUM4:
		{
		    // Bet1
		    if (state == 3) {
			if (stopping == false && action != 1 << 8 && credits > 0) {
			    action = 1 << 2;
			    AlertType.INFO.playSound(display);
			}
		    }
		}
		break;

	    case KEY_NUM5:
		{
		    // Bet3
		    if (state == 3) {
			if (stopping == false && action != 1 << 8 && credits >= 3) {
			    action = 1 << 6;
			    AlertType.INFO.playSound(display);
			}
		    }
		}
		break;

	    case -5:
		{ 
		    // MENU
		    if (state == 5) {
			switch (menuIndex) {
			    case 0:
				{
				    if (stopping == false) {
					setButton("", Command.EXIT, 0);
					setButton("", Command.SCREEN, 1);
					state = 1;
				    }
				}
				break;

			    case 1:
				{
				    saveSlot(credits, 7);
				    state = 3;
				    action = 1 << 0;
				}
				break;

			    case 2:
				{
				    credits = loadSlot(7);
				    state = 3;
				    action = 1 << 0;
				}
				break;

			    case 3:
				{
				    setButton("", Command.SCREEN, 1);
				    action = 1 << 0;
				    state = 4;
				}
				break;

			    case 4:
				{
				    credits = 50;
				    bet = 0;
				    state = 3;
				    action = 1 << 0;
				}
				break;

			    case 5:
				{
				    setButton("", Command.SCREEN, 1);
				    state = 2;
				}
				break;

			}
		    }

		}
		break;

	}
    }

    public void paint(Graphics g) {

	Dis_Width = this.getWidth();
	Dis_Height = this.getHeight();
	int temp1 = 0, temp2 = 0;

	g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));

	switch (state) {

	    case 1:	// ﾓｸｼﾞ C7　セット ここから

		g.setColor(0x000000); // paint screen black;
		g.fillRect(0, 0, Dis_Width + 100, Dis_Height);

		g.drawImage(images[23], 152, 35, Graphics.TOP | Graphics.LEFT);
		drawOutlinedText(g, "", 175, 205);

		g.setColor(0xffffff);
		g.fillRect(0, 120, 457, 36);

		g.drawImage(images[scrollIndex], scrollX -= 7, 120, Graphics.TOP | Graphics.LEFT);

		if (scrollX <= -475) {
		    scrollX = 475;

		    scrollIndex -= 1;
		    if (scrollIndex < 3) {
			scrollIndex = 6;
		    }
		}
		g.setColor(0x000000);
		g.fillRect(0, 120, 18, 36);
		g.fillRect(457, 120, Dis_Width, 36);

		for (temp1 = 1; temp1 < 6; temp1++) {
		    g.fillRect(0 + 77 * temp1 - 5, 120, 23, 36);
		}
		break;	// ここまで

	    case 2: // 基本操作説明 ここから

		g.setColor(0x000000); // paint screen black;
		g.fillRect(0, 0, Dis_Width + 100, Dis_Height);


		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));

		drawOutlinedText(g, "", 180, 35);

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
		g.drawString("", 10, 55, Graphics.LEFT | Graphics.BASELINE);
		g.drawString("\uff12\uff77\uff70:\u4e2d\uff84\uff9e\uff97\uff91Stop", 10, 75, Graphics.LEFT | Graphics.BASELINE);
		g.drawString("", 10, 95, Graphics.LEFT | Graphics.BASELINE);
		g.drawString("", 10, 115, Graphics.LEFT | Graphics.BASELINE);
		g.drawString("", 10, 135, Graphics.LEFT | Graphics.BASELINE);
		g.drawString("", 10, 155, Graphics.LEFT | Graphics.BASELINE);

		g.drawString("大当たり回数は８回です。\uff76\uff70\uff84\uff9eは今まで当たりを出した", 10, 175, Graphics.LEFT | Graphics.BASELINE);
		g.drawString("絵柄を表示します。", 10, 195, Graphics.LEFT | Graphics.BASELINE);
		break;	//　ここまで

	    case 3: // Game ﾚﾊﾞ LogoBar ぜんぶ ここから
		if ((drawFlags & (1 << 0 | 1 << 1)) != 0) {
		    g.setColor(0x000000); // paint screen black;
		    g.fillRect(0, 0, Dis_Width + 100, Dis_Height);
		    g.setColor(0xFFFFFF);
		    for (temp2 = 0; temp2 < 6; temp2++) {
			g.drawLine(27, 37 + 31 * temp2, 127, 37 + 31 * temp2);
		    }
		    g.drawLine(351, 96, 450, 96);
		    g.drawLine(351, 127, 450, 127);
		    g.drawLine(351, 158, 450, 158);

		    g.drawImage(images[19], 16, 47, Graphics.TOP | Graphics.LEFT);
		    g.drawImage(images[19], 16, 78, Graphics.TOP | Graphics.LEFT);
		    g.drawImage(images[20], 16, 109, Graphics.TOP | Graphics.LEFT);
		    g.drawImage(images[21], 16, 140, Graphics.TOP | Graphics.LEFT);
		    g.drawImage(images[22], 16, 171, Graphics.TOP | Graphics.LEFT);

		    for (temp1 = 0; temp1 < 67; temp1 += 33) {
			g.drawImage(images[7], 353 + temp1, 102, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[8], 353 + temp1, 133, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[9], 29 + temp1, 43, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[10], 28 + temp1, 74, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[11], 29 + temp1, 105, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[12], 29 + temp1, 136, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[13], 29 + temp1, 167, Graphics.TOP | Graphics.LEFT);
		    }
		    g.drawImage(images[18], 375, 93, Graphics.TOP | Graphics.LEFT);


		    g.drawImage(images[27], 15, 4, Graphics.TOP | Graphics.LEFT);
		    g.drawImage(images[28], 1, 18, Graphics.TOP | Graphics.LEFT);
		    g.drawImage(images[29], 1, 4, Graphics.TOP | Graphics.LEFT);

		    g.drawImage(images[27], 346, 4, Graphics.TOP | Graphics.LEFT);
		    g.drawImage(images[28], 461, 18, Graphics.TOP | Graphics.LEFT);
		    g.drawImage(images[30], 460, 4, Graphics.TOP | Graphics.LEFT);

		    g.drawImage(images[23], 152, 2, Graphics.TOP | Graphics.LEFT);

		    g.setColor(0x666666);
		    g.fillRect(0, 205, Dis_Width, 30);
		    g.setColor(0x6E4D1A);
		    g.drawLine(0, 205, 475, 205);


		    g.setColor(0xFFEB00);
		    g.fillRect(355, 37, 92, 43);
		    g.setColor(0x000000);
		    g.fillRect(357, 39, 88, 39);
		    g.setColor(0xFFFF00);
		    g.fillRect(152, 50, 190, 112);
		    g.setColor(0x000000); // paint innter screen black;
		    g.fillRect(154, 52, 186, 108);
		    g.drawImage(images[26], 131, 164, Graphics.TOP | Graphics.LEFT);
		}

		if ((drawFlags & (1 << 0 | 1 << 2)) != 0) {
		    g.setColor(0x000000);
		    g.fillRect(183, 177, 54, 13);
		    g.fillRect(273, 177, 19, 13);
		    g.fillRect(325, 177, 12, 13);

		    g.setColor(0xFF0000); // paint BITTO
		    {
			if (credits > 999999) {
			    credits = 999999;
			}

			drawNumber(g, "" + credits, 184, 177, 6, 0, 7, 12);	// show Money
		    }

		    g.setColor(0x00FF00); // paint PRIZE
		    {
			drawNumber(g, "" + winAmount, 273, 177, 2, '0', 7, 12);	// show PRISE
		    }

		    g.setColor(0xFFFF00); // paint YAKU
		    {
			drawNumber(g, "" + bet, 327, 177, 1, 0, 7, 12);	// show YAKU
		    }
		}

		if ((drawFlags & (1 << 0 | 1 << 4)) != 0) {
		    for (temp1 = 0; temp1 <= 2; temp1++) {
			int xCoord = 0;

			if (temp1 == 0) {
			    xCoord = 159;
			} else if (temp1 == 1) {
			    xCoord = 220;
			} else {
			    xCoord = 281;
			}

			visible[temp1][0] = reelSymbols[temp1][reelPos[temp1]];
			visible[temp1][1] = reelSymbols[temp1][reelPos[temp1] + 1];
			visible[temp1][2] = reelSymbols[temp1][reelPos[temp1] + 2];
			g.drawImage(images[visible[temp1][2]], xCoord, 52, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[visible[temp1][1]], xCoord, 88, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[visible[temp1][0]], xCoord, 124, Graphics.TOP | Graphics.LEFT);
			if (winAmount > 0) {
			    g.drawImage(images[24], 362, 42, Graphics.TOP | Graphics.LEFT);
			    if (bonusCount == 1) {
				g.drawImage(images[25], 362, 42, Graphics.TOP | Graphics.LEFT);
			    }
			} else {

			    g.setColor(0x000000);
			    g.fillRect(362, 42, 76, 33);
			}
		    }
		}

		if ((drawFlags & (1 << 0 | 1 << 3)) != 0) {
		    if (winAmount <= 0 | winLine != 9) {
			g.setColor(0x000000);
			g.fillRect(213, 52, 7, 108);
			g.fillRect(274, 52, 7, 108);
		    }

		    if (bet > 0 || winLine == 1) {
			g.setColor(0xE7F42A);
			g.drawLine(159, 106, 334, 106);
		    }
		    g.setColor(0xff0000);
		    if (bet > 1 || winLine == 2) {
			g.drawLine(159, 70, 334, 70);
		    }
		    if (bet > 1 || winLine == 0) {
			g.drawLine(159, 142, 334, 142);
		    }
		    g.setColor(0x00FF62);
		    if (bet > 2 || winLine == 4) {
			g.drawLine(159, 52, 334, 159);
		    }

		    if (bet > 2 || winLine == 3) {
			g.drawLine(159, 159, 334, 52);
		    }
		}

		if ((drawFlags & (1 << 0 | 1 << 5)) != 0) {
		    if (bet == 0) {
			g.drawImage(images[14], 132, 98, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[14], 132, 66, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[14], 132, 127, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[14], 132, 41, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[14], 132, 152, Graphics.TOP | Graphics.LEFT);

		    }

		    if (bet > 0 || winLine == 1) {
			g.drawImage(images[15], 132, 98, Graphics.TOP | Graphics.LEFT);
		    }

		    if (bet > 1 || winLine == 2) {
			g.drawImage(images[17], 132, 66, Graphics.TOP | Graphics.LEFT);
		    }

		    if (bet > 1 || winLine == 0) {
			g.drawImage(images[17], 132, 127, Graphics.TOP | Graphics.LEFT);
		    }

		    if (bet > 2 || winLine == 4) {
			g.drawImage(images[16], 132, 41, Graphics.TOP | Graphics.LEFT);
		    }

		    if (bet > 2 || winLine == 3) {
			g.drawImage(images[16], 132, 152, Graphics.TOP | Graphics.LEFT);
		    }
		}

		if (((drawFlags & (1 << 0 | 1 << 12))) != 0 && bonusCount > 0) {

		    if (blinkCount > 5) {

			blinkOn = !blinkOn;
			blinkCount = 0;
		    }

		    if (blinkOn == true) {
			g.drawImage(images[27], 15, 4, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[28], 1, 18, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[29], 1, 4, Graphics.TOP | Graphics.LEFT);

			g.drawImage(images[27], 346, 4, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[28], 461, 18, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[30], 460, 4, Graphics.TOP | Graphics.LEFT);
		    } else {
			g.drawImage(images[31], 15, 4, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[32], 1, 18, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[33], 1, 4, Graphics.TOP | Graphics.LEFT);

			g.drawImage(images[31], 346, 4, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[32], 461, 18, Graphics.TOP | Graphics.LEFT);
			g.drawImage(images[34], 460, 4, Graphics.TOP | Graphics.LEFT);
		    }
		    blinkCount += 1;
		}

		if (((drawFlags & (1 << 0 | 1 << 11))) != 0) {
		    g.setColor(0x000000);
		    g.fillRect(146, 174, 192, 19);
		    drawOutlinedText(g, "Game Over !!", 195, 191); 
		}

		break;
	    case 4: // てほどき ここから

		if (action == 1 << 0) {
		    int temp;
		    int acc = 0;
		    for (temp = 6; temp >= 0; temp--) {
			owned[temp] = loadSlot(temp);
			if (owned[temp] == 1) {
			    acc++;
			}
		    }

		    g.setColor(0x000000); // paint screen black;
		    g.fillRect(0, 0, Dis_Width + 100, Dis_Height);

		    g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		    drawOutlinedText(g, "", 155, 32);
		    g.setColor(0xFFFFFF);

		    g.fillRect(128, 41, 62, 44);
		    g.fillRect(270, 41, 62, 44);

		    g.fillRect(47, 100, 62, 44);
		    g.fillRect(199, 100, 62, 44);
		    g.fillRect(350, 100, 62, 44);

		    g.fillRect(128, 162, 62, 44);
		    g.fillRect(270, 162, 62, 44);

		    g.setColor(0xFF7931); 

		    g.fillRect(130, 43, 58, 40);
		    g.fillRect(272, 43, 58, 40);

		    g.fillRect(49, 102, 58, 40);
		    g.fillRect(201, 102, 58, 40);
		    g.fillRect(352, 102, 58, 40);

		    g.fillRect(130, 164, 58, 40);
		    g.fillRect(272, 164, 58, 40);

		    if (owned[0] == 1) {
			g.drawImage(images[0], 132, 45, Graphics.TOP | Graphics.LEFT);			
		    }
		    if (owned[1] == 1) {
			g.drawImage(images[1], 274, 45, Graphics.TOP | Graphics.LEFT);
		    }
		    if (owned[2] == 1) {
			g.drawImage(images[2], 51, 104, Graphics.TOP | Graphics.LEFT);
		    }
		    if (owned[3] == 1) {
			g.drawImage(images[3], 203, 104, Graphics.TOP | Graphics.LEFT);
		    }
		    if (owned[4] == 1) {
			g.drawImage(images[4], 354, 104, Graphics.TOP | Graphics.LEFT);
		    }
		    if (owned[5] == 1) {
			g.drawImage(images[5], 132, 166, Graphics.TOP | Graphics.LEFT);
		    }
		    if (owned[6] == 1) {
			g.drawImage(images[6], 274, 166, Graphics.TOP | Graphics.LEFT);
		    }
		    if (acc >= 7) {
			AlertType.CONFIRMATION.playSound(display);
			drawOutlinedText(g, "Congratulation", 120, 129);
		    }

		    action = 0;
		}

		break;

	    case 5: // MENU ここから

		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		g.setColor(0xffffff);
		g.fillRect(346, 2, 117, 201);
		g.setColor(0x000000);	//paint RGB
		g.fillRect(348, 4, 113, 197);

		g.setColor(0xffffff);	//paint RGB
		g.drawString("", 385, 35, Graphics.LEFT | Graphics.BASELINE);
		g.drawString("", 385, 67, Graphics.LEFT | Graphics.BASELINE);
		g.drawString("", 385, 99, Graphics.LEFT | Graphics.BASELINE);
		g.drawString("", 385, 131, Graphics.LEFT | Graphics.BASELINE);
		g.drawString("", 385, 163, Graphics.LEFT | Graphics.BASELINE);
		g.drawString("", 385, 195, Graphics.LEFT | Graphics.BASELINE);

		// cursor beside the selected menu item
		if (menuIndex == 0) {
			g.drawImage(images[14], 360, 17, Graphics.TOP | Graphics.LEFT);
		} else if (menuIndex == 1) {
			g.drawImage(images[15], 360, 49, Graphics.TOP | Graphics.LEFT);
		} else if (menuIndex == 2) {
			g.drawImage(images[16], 360, 81, Graphics.TOP | Graphics.LEFT);
		} else if (menuIndex == 3) {
			g.drawImage(images[17], 360, 113, Graphics.TOP | Graphics.LEFT);
		} else if (menuIndex == 4) {
			g.drawImage(images[14], 360, 145, Graphics.TOP | Graphics.LEFT);
		} else if (menuIndex == 5) {
			g.drawImage(images[15], 360, 177, Graphics.TOP | Graphics.LEFT);
		}

		break;

	}


    }

    private void drawOutlinedText(Graphics g, String text, int x, int y) {
	g.setColor(0x0000ff);

	int i, j;

	for (i = -1; i <= 1; i++) {
	    for (j = -1; j <= 1; j++) {
		g.drawString(text, x + i, y + j, Graphics.LEFT | Graphics.BASELINE);
	    }
	}

	g.setColor(0xffffff);

	g.drawString(text, x, y, Graphics.LEFT | Graphics.BASELINE);
    }

    private void updateReels() {
	if (stopping == true) {
	    if (bonusCount != 0) {
		if (reelRunning0 == true || visible[0][1] != 1) {
		    reelPos[0] = (reelPos[0] + 1) % 22;
		}
		if (reelRunning1 == true || visible[1][1] != 1) {
		    reelPos[1] = (reelPos[1] + 1) % 22;
		}
		if (reelRunning2 == true || visible[2][1] != 1) {
		    reelPos[2] = (reelPos[2] + 1) % 22;
		}
		if (visible[0][1] == 1 && visible[1][1] == 1 && visible[2][1] == 1 && !reelRunning0 && !reelRunning1 && !reelRunning2) {
		    evaluateSpin();
		    stopping = false;
		}
	    } else {
		if (reelRunning0 == true) {
		    reelPos[0] = (reelPos[0] + 1) % 22;
		}
		if (reelRunning1 == true) {
		    reelPos[1] = (reelPos[1] + 1) % 22;
		}
		if (reelRunning2 == true) {
		    reelPos[2] = (reelPos[2] + 1) % 22;
		}
		if (!reelRunning0 && !reelRunning1 && !reelRunning2) {
		    evaluateSpin();
		    stopping = false;
		}
	    }
	}
    }

    private void evaluateSpin() {
	winLine = 9;

	for (int loop = 2; loop >= 0; loop--) {
	    if (visible[0][loop] == visible[1][loop] && visible[0][loop] == visible[2][loop]) {
		winLine = loop;
	    }
	}

	if (savedBet == 3) {
	    if (visible[0][0] == visible[1][1] && visible[0][0] == visible[2][2]) {
		winLine = 3;
	    }
	    if (visible[0][2] == visible[1][1] && visible[0][2] == visible[2][0]) {
		winLine = 4;
	    }
	}

	if (bonusCount == 0 && savedBet == 1 && (winLine == 0 || winLine == 2)) {
	    winLine = 9;
	}

	int row = winLine;
	if (row == 3) {
	    row = 0;
	}
	if (row == 4) {
	    row = 2;
	}

	if (winLine != 9) {
	    switch (visible[0][row]) {
		case 0:
		    if (owned[0] != 1) {
			saveSlot(1, 0);
		    }
		    AlertType.CONFIRMATION.playSound(display);
		    winAmount = 15;
		    bonusCount++;
		    break;
		case 1:
		    if (owned[1] != 1) {
			saveSlot(1, 1);
		    }
		    AlertType.CONFIRMATION.playSound(display);
		    if (bonusCount > 0) {
			winAmount = 30;
		    } else {
			winAmount = 15;
		    }
		    bonusCount++;
		    break;
		case 2:
		    if (owned[2] != 1) {
			saveSlot(1, 2);
		    }
		    AlertType.ALARM.playSound(display);
		    winAmount = 12;
		    break;
		case 3:
		    if (owned[3] != 1) {
			saveSlot(1, 3);
		    }
		    AlertType.ALARM.playSound(display);
		    winAmount = 12;
		    break;
		case 4:
		    if (owned[4] != 1) {
			saveSlot(1, 4);
		    }
		    AlertType.ALARM.playSound(display);
		    winAmount = 10;
		    break;
		case 5:
		    if (owned[5] != 1) {
			saveSlot(1, 5);
		    }
		    AlertType.ALARM.playSound(display);
		    winAmount = 5;
		    break;
		case 6:
		    if (owned[6] != 1) {
			saveSlot(1, 6);
		    }
		    AlertType.ALARM.playSound(display);
		    winAmount = 3;
		    break;
		default:
		    break;
	    }
	    credits += winAmount;
	} else {
	    if (credits == 0) {
		action = 1 << 8;
	    }
	}
    }
    private static RecordStore recordStore = null;

    private static void saveSlot(int value, int slot) {
	saveData[slot] = (byte) value;
	if (slot == 7) {
	    saveData[8] = (byte) (value >> 8);
	    saveData[9] = (byte) (value >> 16);
	}
	try {
	    try {
		recordStore = RecordStore.openRecordStore("", false);
	    } catch (Exception e) {
		recordStore = RecordStore.openRecordStore("", true);
		recordStore.addRecord(saveData, 0, saveData.length);
	    }
	    recordStore.setRecord(1, saveData, 0, saveData.length);
	    recordStore.closeRecordStore();
	} catch (Exception e) {
	}
    }

    private static int loadSlot(int slot) {

	int value = 0;

	try {
	    try {
		recordStore = RecordStore.openRecordStore("", false);
	    } catch (Exception e) {
		recordStore = RecordStore.openRecordStore("", true);
		recordStore.addRecord(saveData, 0, saveData.length);
	    }
	    byte[] record = recordStore.getRecord(1);
	    System.arraycopy(record, 0, saveData, 0, record.length);
	    value = saveData[slot];
	    if (slot == 7) {
		value = (value & 0xff) | (saveData[8] & 0xff) << 8 | (saveData[9] & 0xff) << 16;
	    }
	    recordStore.closeRecordStore();
	} catch (Exception e) {
	}

	if (value == 0 && slot == 7) {
	    value = 50;
	}

	return value;

    }

    private static void drawDigits(Graphics g, int val, int ox, int oy, int nb, boolean lz) {
	int[] numToSeg = {};
	int[] segData = {};
	int numOff = 8;
	int x = ox + (nb - 1) * numOff;
	int n;
	int d;
	int seg;

	for (n = 0; n < nb; n++) {
	    seg = numToSeg[val % 10];
	    for (d = 0; d < 14; d++) {
		if ((seg & 1) != 0) {
		    g.drawLine(x + ((segData[d] >> 12) & 0x0f), oy + ((segData[d] >> 8) & 0x0f), x + ((segData[d] >> 4) & 0x0f), oy + (segData[d] & 0x0f));
		}
		seg >>= 1;
	    }
	    val /= 10;
	    x -= numOff;
	    if (!lz && val == 0) {
		break;
	    }
	}
    }

    private static void drawNumber(Graphics g, String num, int x, int y, int size, int padding, int w, int h) {

	String lcdSegments = "\u0010\u1011\u1112\u0212\u0102\u0001\u0111\u0000\u0000\u0000";
	final String lcdDigits = "\u003f\u0006\u005b\u004f\u0066\u006d\u007d\u0007\u007f\u006f";
	int i, j, seg;
	if (size == 0) {
	    size = num.length();
	}
	for (i = 0; i < size; i++) {
	    int ch = padding;
	    if (num.length() - size + i >= 0) {
		ch = num.charAt(num.length() - size + i);
	    }
	    if (ch > '9') {
		ch -= 7;
	    }
	    ch -= '0';
	    if (ch >= 0) {
		if (ch < 10) { // 0 ~ 9
		    seg = lcdDigits.charAt(ch);
		    for (j = 0; j < 10; j++) {
			if ((seg & 1) != 0) {
			    g.drawLine(x + ((lcdSegments.charAt(j) >> 12) & 0x0f) * w, y + ((lcdSegments.charAt(j) >> 8) & 0x0f) * (h / 2), x + ((lcdSegments.charAt(j) >> 4) & 0x0f) * w, y + (lcdSegments.charAt(j) & 0x0f) * (h / 2));
			}
			seg >>= 1;
		    }
		    x += w + 2;
		} else {	// '-'
		    x += 6;
		}
	    } else {	// ' ' etc.
		x += w + 2;
	    }
	}
    }
}
