/*
 * Java binding to the native card game engine in the idealord library. Every method is native, and
 * the static initializer loads the library when the class is first initialized, so a missing
 * library fails there with UnsatisfiedLinkError. Per the method comments, the engine covers
 * dealing, trump calling, burying the bottom cards, playing cards and saving and loading a game.
 * Several int[] parameters, such as cardValue and cardSuit, are arrays the engine fills with
 * results, and LoadGame and SaveGame pass game data as char[].
 */
package com.privelor.ideapoker;

/**
 * The instance methods take no engine handle, so every object of this class calls into the same
 * native library.
 */
public class jPokerAPI {
	static { 
		// On Android this loads libidealord.so once per class loader, before any native method can
		// run.
		System.loadLibrary("idealord"); 
	}
	
	// Initial，设置所有的参数
	public native int Init(int width, int height);
	// 初始化游戏信息：0、左右 1、对家 2、第几盘 3、先升扣分
	public native int LoadGameInf(int szl, int f, int xsf, int fors);
	// 准备开始新的游戏
	public native void PrepareNewGame();
	// 根据存盘数据预设一盘牌
    public native int LoadGame(char[] gameData);
	// 保存当前一盘牌
	public native int SaveGame(char[] gameData);
	// 发牌，得到墩子和底牌
	public native int SendCards();
	// 自主1，明手牌
	public native int SendCards2(int initMode);
	// 自主2，明手牌和底牌
	public native int SendCards3();
	// 自主3，手牌和底牌都不明
	public native int SendCards4(int trumpCardIndex);
	// 写入四家的trumpIndex信息；每个人得到几张同花色牌，谁的牌多谁喊主，对家喊副主
	public native int GetTrumpIndex(int trumpAddCount, int[] mTrumpIndex, int[] mDoubleIndex, int[] mHozcardsIndex);
	// 初始化已经显示的亮主按钮，同时保存各自亮主的值
	public native void SetTrumpButtons();
	// 亮主按钮，若不能显示则返回0
	public native int CheckButtonTrump(int headIndex);
	// 设置亮主的值
	public native void OtherThreeTrump(int seatIndex, int headIndex);
	// 是否初始化了扣底按钮
	public native int IsHandButtonShown();
	// 弹起或者放下对应位置的牌
	public native int ToggleCardUp(int seatIndex, int fromOpposite, int upCard);
	// 扣底
	public native void SetHandButton();
	// 不能扣底，重新选牌
	public native void SetException(int mException);
	// 出牌
	public native int DoCardOutSend();
	// 电脑取得出牌序号
	public native int GetGrade();
	// 电脑取得出牌的壁数
	public native void GetGradeOffset(int[] gradeoffset, int[] gradeslot);
	// 返回桌面出牌的多少
	public native int ReadOutCardLength(int seatIndex);
	// 返回桌面出牌的Index和花色
	public native int ReadOutCardValue(int seatIndex, int cardIndex, int[] cardValue, int[] cardSuit);
	// 返回亮主Index和花色
	public native int ReadTrumpCardValue(int[] mOpCardIndex, int tlen, int[] cardValue, int[] cardSuit);
	// 返回手中牌的多少
	public native int ReadCardLength(int seatIndex);
	// 得到手牌第一张的位置和间隔距离，以居中显示
	public native int CheckMyCards();
	// 返回手中牌的值
	public native int ReadCardValue(int seatIndex, int cardIndex, int[] cardValue, int[] cardSuit);
	// 返回底牌区的牌
	public native int ReadBottomCardValue(int mBkg, int cardIndex, int[] cardValue, int[] cardSuit);
	// 出牌
	public native void OutMyCards();
	// 取得开始新牌的标志，通常是艺术扣底按钮
	public native int IsStarting();
	// 游戏中要用到的函数
	public native void NewGame();
}
