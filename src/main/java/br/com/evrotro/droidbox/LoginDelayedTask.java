package br.com.evrotro.droidbox;

class LoginDelayedTask implements Runnable {
    final Login login;

    LoginDelayedTask(Login login) {
        this.login = login;
    }

    /**
     * Defers to login.showInfoDialog() on whatever thread runs this Runnable.
     */
    @Override
    public void run() {
        login.showInfoDialog();
    }
}
