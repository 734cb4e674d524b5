package JUpload;

/**
 * How far an upload has come: the bytes sent so far out of the bytes of all
 * files being uploaded.
 * 
 */
public class ProgressInformationObject
{
	private long maxTotalValue;
	private long currentTotalValue;

	/**
	 * Constructor
	 * 
	 * @param t_maxTotalValue
	 *            The bytes of all files being uploaded
	 * @param t_currentTotalValue
	 *            The bytes sent so far
	 */
	public ProgressInformationObject(long t_maxTotalValue, long t_currentTotalValue)
	{
		maxTotalValue = t_maxTotalValue;
		currentTotalValue = t_currentTotalValue;
	}

	public long getMaxTotalValue()
	{
		return maxTotalValue;
	}

	public long getCurrentTotalValue()
	{
		return currentTotalValue;
	}

	/**
	 * The part sent so far as text, such as "42%".
	 */
	public String getTotalPercentage()
	{
		// Multiplies before dividing so the integer result is not 0 below the end: 50 of 200 bytes
		// gives 5000 / 200 = 25%. The total must be above 0.
		return currentTotalValue * 100 / maxTotalValue + "%"; //$NON-NLS-1$
	}
}
