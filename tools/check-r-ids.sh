#!/usr/bin/env bash
# Fails when aapt gave a resource an id other than the given R.java's (R.java stays the only compiled R).
# usage: check-r-ids.sh <given R.java> <aapt's R.java>
set -euo pipefail
ids() {
  awk 'match($0, /class [a-z]+/) { t = substr($0, RSTART + 6, RLENGTH - 6) }
       match($0, /int [A-Za-z_0-9]+ *= *0x[0-9a-fA-F]+/) { s = substr($0, RSTART + 4, RLENGTH - 4); gsub(/ /, "", s); print t "." s }' "$1" | sort -u
}
bad=$(comm -13 <(ids "$1") <(ids "$2"))
if [ -n "$bad" ]; then
  echo "aapt gave ids that R.java does not hold:"; echo "$bad"; exit 1
fi
