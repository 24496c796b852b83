/* Stand-in for the native card engine libidealord, not the engine itself: it implements only the
 * jPokerAPI methods that PokerPlayView calls, with plain rules. A shuffled double deck is dealt 25
 * cards to each of the four seats (0 the player, 1 left, 2 opposite, 3 right); the last 8 stay as
 * the bottom. The seats play in turn, the player leading a deal's first trick; the highest value
 * takes a trick (the first played on a tie) and leads the next one. */
#include <jni.h>
#include <stdlib.h>
#include <time.h>

#define API(type, name) JNIEXPORT type JNICALL Java_com_privelor_ideapoker_jPokerAPI_##name

static int deck[108], hand[4][25], up[4][25], handLen[4], table[4][25], tableLen[4], best[4];
static int turn, leader, played;

/* Cards 0 to 51 are 2 to A in four suits, 52 and 53 the small and big joker (suit 4). */
static int value(int card) { return card < 52 ? 2 + card % 13 : 15 + card - 52; }

static jint readCard(JNIEnv *env, int card, jintArray cardValue, jintArray cardSuit) {
	jint v = value(card), suit = card < 52 ? card / 13 : 4;
	(*env)->SetIntArrayRegion(env, cardValue, 0, 1, &v);
	(*env)->SetIntArrayRegion(env, cardSuit, 0, 1, &suit);
	return card;
}

static void shuffle(void) {
	for (int i = 0; i < 108; i++) deck[i] = i % 54;
	for (int i = 107; i > 0; i--) {
		int j = rand() % (i + 1), card = deck[i];
		deck[i] = deck[j];
		deck[j] = card;
	}
}

API(jint, Init)(JNIEnv *env, jobject self, jint width, jint height) {
	srand((unsigned) time(NULL));
	return 0;
}

API(void, PrepareNewGame)(JNIEnv *env, jobject self) { shuffle(); }

API(void, NewGame)(JNIEnv *env, jobject self) { shuffle(); }

API(jint, SendCards)(JNIEnv *env, jobject self) {
	for (int i = 0; i < 100; i++) {
		hand[i % 4][i / 4] = deck[i];
		up[i % 4][i / 4] = 0;
	}
	for (int seat = 0; seat < 4; seat++) {
		handLen[seat] = 25;
		tableLen[seat] = 0;
	}
	turn = leader = played = 0;
	return 25;
}

API(jint, GetGrade)(JNIEnv *env, jobject self) { return turn; }

API(jint, IsStarting)(JNIEnv *env, jobject self) {
	return handLen[0] + handLen[1] + handLen[2] + handLen[3] == 0;
}

API(jint, ToggleCardUp)(JNIEnv *env, jobject self, jint seatIndex, jint fromOpposite, jint upCard) {
	return up[seatIndex][upCard] ^= 1;
}

/* Plays the raised cards of the seat whose turn it is (a computer seat with none raised plays its
 * first card). Returns the seat that took the trick when this was its fourth play, else -1. */
API(jint, DoCardOutSend)(JNIEnv *env, jobject self) {
	int seat = turn, raised = 0, kept = 0, taker = leader;
	if (played == 0)
		for (int i = 0; i < 4; i++) tableLen[i] = 0;
	for (int i = 0; i < handLen[seat]; i++) raised |= up[seat][i];
	if (!raised && seat != 0 && handLen[seat] > 0) up[seat][0] = 1;
	best[seat] = 0;
	for (int i = 0; i < handLen[seat]; i++) {
		if (up[seat][i]) {
			table[seat][tableLen[seat]++] = hand[seat][i];
			if (value(hand[seat][i]) > best[seat]) best[seat] = value(hand[seat][i]);
		} else {
			hand[seat][kept] = hand[seat][i];
			up[seat][kept++] = 0;
		}
	}
	handLen[seat] = kept;
	turn = (seat + 1) % 4;
	if (++played < 4) return -1;
	played = 0;
	for (int k = 1; k < 4; k++)
		if (best[(leader + k) % 4] > best[taker]) taker = (leader + k) % 4;
	return turn = leader = taker;
}

API(jint, ReadCardLength)(JNIEnv *env, jobject self, jint seatIndex) { return handLen[seatIndex]; }

API(jint, ReadCardValue)(JNIEnv *env, jobject self, jint seatIndex, jint cardIndex, jintArray cardValue, jintArray cardSuit) {
	return readCard(env, hand[seatIndex][cardIndex], cardValue, cardSuit);
}

API(jint, ReadOutCardLength)(JNIEnv *env, jobject self, jint seatIndex) { return tableLen[seatIndex]; }

API(jint, ReadOutCardValue)(JNIEnv *env, jobject self, jint seatIndex, jint cardIndex, jintArray cardValue, jintArray cardSuit) {
	return readCard(env, table[seatIndex][cardIndex], cardValue, cardSuit);
}
