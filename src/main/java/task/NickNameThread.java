package task;

/**
 * The background task EditNickNameActivity keeps a field for; the nickname is saved on the main
 * thread there, so nothing starts one.
 */
public class NickNameThread extends Thread {
}
