package brasaria.android.callback;

/**
 * The game's listener: each result of its calls to Brasaria_Entry.
 */
public interface Brasaria_CallBackListener {

	void Brasaria_InitSuccess();

	/** data: the login data and platformId as one JSON string, for the game's server to check. */
	void Brasaria_LoginSuccess(String data);

	void Brasaria_LoginFail(int code);

	void Brasaria_PaymentSuccess();

	void Brasaria_PaymentFail(int code);

	void Brasaria_LogoutSuccess();

	void Brasaria_LogoutFail(int code);

	void Brasaria_ExitGame();
}
