package JUpload;

/**
 * Is told how an upload goes. Register it with
 * JUpload_2.addProgressMeterListener.
 * 
 */
public interface ProgressListener
{
	/**
	 * Called while bytes are sent, with the bytes sent so far and the total.
	 */
	public void valueChanged(ProgressInformationObject pio);

	/**
	 * Called before the first byte of an upload is sent.
	 */
	public void startProgress();

	/**
	 * Called when an upload ends, whether it worked or not.
	 */
	public void stopProgress();
}
