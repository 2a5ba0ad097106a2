/*
 * Spells out a BigDecimal amount in the digit and unit characters of the tables, rounded half-up
 * to the fen. The amount is scaled to a whole count of fen. Trailing zero fen or jiao positions
 * are dropped. The digits are then walked from least to most significant, with digit and unit
 * added to the front of the buffer, while zeroFlag and zeroCount collapse runs of zeros. A sign
 * prefix and a closing 整 are added last.
 */
package calsalin.dfjk.laoshe.webapp.ui.project.util;

import java.math.BigDecimal;

/**
 * 将阿拉伯数字的金额转换成中文大写
 */
public class ChineseAmountUtil {
    private static final String[] digitNames = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    /**
     * The index is the digit position in the fen count: 0 fen, 1 jiao, 2 yuan, then tens, hundreds
     * and thousands repeat, with 万, 亿 and 兆 at 6, 10 and 14, up to 18 positions.
     */
    private static final String[] unitNames = {"分", "角", "元", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟", "兆", "拾", "佰", "仟"};

    /**
     * 将金额转换成中文大写
     *
     * @param amount 金额
     * @return 中文大写字符串
     */
    public static String toChinese(BigDecimal amount) {
        // 金额上有正负号的?
        StringBuffer bf = new StringBuffer();
        int signum = amount.signum();

        if (signum != 0) {
            // 强制转为正数，并转成整数
            long number = amount.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).abs().longValue(); // setScale(0, ROUND_HALF_UP) 表示四舍五入；
            // 取分角部分值
            long scale = number % 100;
            boolean zeroFlag = false;//零的标识
            int pos = 0;

            if (scale <= 0) {   // 表示没有角分，直接到元。
                number /= 100; // 抛弃角分
                zeroFlag = true; // 所有小数变为零
                pos = 2; // 从元开始
                // 元的下一单位自然是拾元
            }

            if (scale > 0 && scale % 10 <= 0) {
                // 表示有角，但是没有分
                number /= 10; // 抛弃分
                zeroFlag = true; // 表示小数部分可以不处理了。
                pos = 1; // 从角开始
            }

            int zeroCount = 0; // 连续零的个数

            // 逐位处理，只要number>0，就表示还有有效位。
            while (number > 0) {
                // 处理分角元拾佰仟万拾佰仟亿拾佰仟兆拾佰仟(注意：没有京或十京)时的零。
                int digit = (int) (number % 10); // 获得末位
                if (digit > 0) { // 如果本位为非零。
                    // A nonzero thousands digit with three zeros below it means the group unit was
                    // skipped at pos 6 or 10, so it is added here; 10000000 yuan comes out as
                    // 壹仟万元整.
                    if (pos == 9 && zeroCount >= 3) { // 处于仟万位且其下3位均为零
                        bf.insert(0, unitNames[6]);
                    }
                    if (pos == 13 && zeroCount >= 3) { // 处于仟亿位且其下3位均为零
                        bf.insert(0, unitNames[10]);
                    }

                    // Because each insert goes to the front, the unit is inserted first and the
                    // digit ends up before it.
                    bf.insert(0, unitNames[pos]); // 先插入单位
                    bf.insert(0, digitNames[digit]); // 再插入数字
                    zeroFlag = false;
                    zeroCount = 0;
                } else { // 本位为零
                    ++zeroCount; // 对连续为零的情况进行求和。
                    // 根据不同的单位来处理，
                    // 如果到了拾、百、千这一位，且这一位数字为零
                    //      那么必须放置此数字：看其后面是否已经有零了。
                    // 如果到了分、角、元或万、亿、兆，且这一位数字为零
                    //      那么必须放置此单位：看其后是否还有数字。
                    if (!zeroFlag) { // 没有连续的零
                        // zeroFlag is false only right after a nonzero digit, so only the first
                        // zero of a run writes 零.
                        bf.insert(0, digitNames[digit]); // 插入数字（零）
                    }

                    if (pos == 2) { // 如果处于元的位置
                        // The yuan unit is written only when higher digits remain; 0.5 gives just
                        // 伍角.
                        if (number > 0) {
                            bf.insert(0, unitNames[pos]); // 且后面还有数字，插入该单位。
                        }

                    } else if ((pos - 2) % 4 == 0) { // 如果是万、亿、兆：则看后续是否还有数字。
                        // number % 1000 covers this digit and the two above it; when all are zero
                        // the unit is left to the thousands-digit check above.
                        if (number % 1000 > 0) { // 更高的两位中还有非零数字才插入该单位
                            bf.insert(0, unitNames[pos]);
                        }
                    }
                    zeroFlag = true; // 数字置标志位。
                }
                number /= 10; // 抛掉处理后的最后一位数值，准备处理下一位数值。
                ++pos; // 单位指针前移。
            }

            if (signum == -1) { // 如果原值是负数
                bf.insert(0, "负");
            }

            // 加上最后的单位。
            if (scale <= 0) { // 如果是整数
                // Only amounts with zero jiao and zero fen end with 整.
                bf.append("整");
            }
            return bf.toString();
        } else { // amount的值为0
            return "零元整";
        }
    }
}
