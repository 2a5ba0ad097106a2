/*
 * Carries the log level that Log2 passes on; nothing here assigns it, so it stays 0.
 */
package calsalin.dfjk.library.log;

/**
 * 日志配置
 *
 */
public final class LogConfig
{
	private int logLevel;

	public int getLogLevel()
	{
		return logLevel;
	}
}
